/*
 * Holds the result of adding or subtracting coins. actualCoin stays 0.0 until setActualCoin is
 * called, so a result that was never filled in reads as zero coins.
 */
package com.xm.ark.support.functions.coin.bean;

/**
 * 加减金币的结果（由 fastjson 从服务器数据填充），实际金币数另行填入
 */
public class OperateCoinInfo {
    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
