/*
 * Two final fields set once in the constructor; QpySingle.checkOrder goes on only for orderState 1
 * with supplyNum 0.
 */
package com.lordarex.sdk.platform;

/**
 * An order's state on the payment server: orderState 1 is paid; supplyNum counts the times its
 * goods were supplied.
 */
public class UCheckResult {
    public final int orderState;
    public final int supplyNum;

    public UCheckResult(int orderState, int supplyNum) {
        this.orderState = orderState;
        this.supplyNum = supplyNum;
    }
}
