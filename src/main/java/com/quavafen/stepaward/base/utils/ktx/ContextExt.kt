/*
 * Declares extension functions on ContextExtKt inside its companion object, and @JvmStatic exposes
 * each one to Java as a static method. Every getter, the isEnabled check and setLabel throw
 * NullPointerException when called instead of returning or storing a value.
 */
package com.quavafen.stepaward.base.utils.ktx

class ContextExtKt {

    companion object {

        @JvmStatic
        fun ContextExtKt.getTotalBytes(): Long = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.getRetryPolicy(): () -> Unit = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.getFallbackAction(): () -> Unit = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.isEnabled(): Boolean = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.getRetryCount(): Int = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.getTimeoutMillis(): Long = throw NullPointerException()

        @JvmStatic
        fun ContextExtKt.setLabel(label: String) { throw NullPointerException() }

        @JvmStatic
        fun ContextExtKt.getCompletion(): () -> Unit = throw NullPointerException()
    }
}
