/*
 * Vendor strategy that reads a system property through reflection to detect a notch. It takes the
 * inset from a platform dimension resource and falls back to the status bar height when that
 * resource is missing or zero.
 */
package com.brilavan.core.common.displaycutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect

class XiaomiDisplayCutout : DefDisplayCutout() {
    private val className = "android.os.SystemProperties"

    override fun checkHasCutout(context: Context): Boolean {
        val notch = getProperty("ro.miui.notch", "0")
        return notch == "1"
    }

    @SuppressLint("PrivateApi")
    fun getProperty(key: String, defValue: String): String {
        // Any failure in the reflective lookup, including throwables that are not Exceptions, ends
        // in returning defValue, so checkHasCutout treats it as no notch.
        try {
            try {
                val spClz = Class.forName(className)
                val method = spClz.getMethod("get", String::class.java, String::class.java)
                return method.invoke(spClz, key, defValue) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
        }
        return defValue
    }

    override fun getSafeInsetRect(context: Context): Rect {
        val resourceId =
            context.resources.getIdentifier("notch_height", "dimen", "android")
        val value =
            if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        return if (value == 0) {
            super.getSafeInsetRect(context)
        } else {
            createRect(context, value)
        }
    }
}
