/*
 * Holds the request path strings for the coin endpoints. Each string is decoded through
 * StringDecryptor when the nested interface is first initialized, not at compile time.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecryptor;

interface ICoinConstants {

    /**
     * Its fields are implicitly public static final, and the outer interface is package-private,
     * so only this package reads them.
     */
    interface NetPath {

        /**
         * 获取金币配置列表
         */
        String GET_COIN_CONFIG_LIST = StringDecryptor.decrypt("");

        /**
         * 获取单个金币配置
         */
        String GET_COIN_CONFIG = StringDecryptor.decrypt("");

        /**
         * 用户加金币
         */
        String USER_COIN_ADD_COIN = StringDecryptor.decrypt("");


        /**
         * 用户减金币
         */
        String USER_COIN_SUBTRACT_COIN = StringDecryptor.decrypt("");

        /**
         * 生成金币
         */
        String USER_COIN_GENERATE_COIN = StringDecryptor.decrypt("");

        /**
         * 获取用户金币信息
         */
        String USER_COIN_GET_USER_COIN_INFO = StringDecryptor.decrypt("");

        /**
         * 获取用户金币明细
         */
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecryptor.decrypt("");

    }
}
