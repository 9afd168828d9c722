/*
 * Plain holder for two server-sent numbers, both 0 until they are assigned.
 */
package com.quavafen.stepaward.business.net.bean

/**
 * 服务端下发的通知配置：间隔（毫秒）与每日次数
 */
class NotificationTime {
    var timestamp: Long = 0
    var dayTimes: Int = 0
}
