package cn.com.chinatelecom.gateway.lib;

/**
 * Stand-in for the CTCC sign-in SDK's gateway client type.
 */
public class g {
}
