package cn.com.chinatelecom.gateway.lib;

/**
 * Stand-in for the CTCC sign-in SDK's pre-code callback type.
 */
public interface PreCodeListener {
}
