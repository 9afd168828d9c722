/*
 * The outer class only namespaces BidLevel, which is one price band with an abscissa and its low
 * and high bid prices.
 */
package com.xm.ark.adcore.ad.data;

/**
 * 竞价配置：按价格区间分档
 */
public class BidConfig {

    public static class BidLevel {
        public int abscissa;
        public double bidPriceLow;
        public double bidPriceHigh;

        public int getAbscissa() {
            return abscissa;
        }

        public double getBidPriceLow() {
            return bidPriceLow;
        }

        public double getBidPriceHigh() {
            return bidPriceHigh;
        }
    }
}
