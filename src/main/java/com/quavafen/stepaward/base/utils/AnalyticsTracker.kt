/*
 * Sends analytics events to the Sensors Data SDK. trackEvent turns a flat list of alternating keys
 * and values into a JSONObject and passes it to trackEventObject. trackEventObject calls the SDK's
 * track, with or without properties. Any exception raised while trackEvent builds or sends an
 * event is swallowed, so callers never see a failure.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecryptor
import org.json.JSONObject
import kotlin.jvm.JvmStatic

object AnalyticsTracker {
    @JvmField
    val defaultEventName: String = StringDecryptor.decrypt("")

    // 未被使用
    private var sharedKey = StringDecryptor.decrypt("")

    @JvmStatic
    fun trackEvent(eventId: String, vararg keyValues: String) {
        val keyValueList = keyValues.toMutableList()
        // An odd count means the last key has no value, so an empty value is appended; for example
        // ("a","1","b") sends a=1 and b="".
        if (keyValueList.size % 2 == 1) {
            keyValueList.add("")
        }

        try {
            val jsonObj = JSONObject()
            var i = 0
            while (i < keyValueList.size) {
                // Pairs are read at i and i+1, and a repeated key is overwritten by put, so the
                // last value wins.
                jsonObj.put(keyValueList[i], keyValueList[i + 1])
                i += 2
            }
            trackEventObject(eventId, jsonObj)
        } catch (e: Exception) {
            // 忽略异常
        }
        // 空循环，无作用
        for (i in 0 until 10) {
        }
    }

    @JvmStatic
    fun trackEventObject(eventId: String, jsonObject: JSONObject?) {
        val sensorsApi = SensorsDataAPI.sharedInstance()
        // 以下两个值计算后未被使用
        val eventKey = StringDecryptor.decrypt("")
        val eventValue = eventId + StringDecryptor.decrypt("") + jsonObject?.toString()
        // A null object sends the bare event without any properties.
        if (jsonObject == null) {
            sensorsApi.track(eventId)
        } else {
            sensorsApi.track(eventId, jsonObject)
        }
        // 恒不成立的分支
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
