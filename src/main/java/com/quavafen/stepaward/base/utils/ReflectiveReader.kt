/*
 * Loads a class whose name comes from StringDecryptor, builds an instance with a Context
 * constructor, calls a no-argument method on it and returns the Double result as an Int. Any
 * failure is printed and turned into 0.0, so the caller gets 0 instead of an exception. Failures
 * include a missing class, constructor or method, a null result, a non-Double result, or an
 * exception thrown inside the call.
 */
package com.quavafen.stepaward.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.obraren.step_obraren.StringDecryptor

/**
 * 通过反射创建对象并调用其无参方法，读取返回的 Double 并转为 Int
 */
object ReflectiveReader {

    @SuppressLint("PrivateApi")
    fun readReflectedInt(context: Context): Int {
        val className = StringDecryptor.decrypt("")
        val value = try {
            val targetClass = Class.forName(className)
            // getConstructor finds only a public constructor taking exactly one Context parameter.
            val constructor = targetClass.getConstructor(Context::class.java)
            val instance = constructor.newInstance(context)

            val getterMethod = targetClass.getMethod(StringDecryptor.decrypt(""))
            // A null return becomes a NullPointerException, which the catch below turns into 0.
            val result = getterMethod.invoke(instance) ?: run {
                val error = NullPointerException(StringDecryptor.decrypt(""))
                // 恒不成立的分支
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                throw error
            }

            // A boxed Float or Integer fails this cast, which also ends in 0.
            result as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        // toInt truncates toward zero, so 3.9 gives 3 and -2.7 gives -2.
        val count = value.toInt()
        // 恒不成立的分支
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return count
    }
}
