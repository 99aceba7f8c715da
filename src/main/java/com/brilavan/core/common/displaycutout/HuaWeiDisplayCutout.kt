/*
 * Vendor strategy that asks a vendor utility class, loaded by name through reflection, whether the
 * screen has a notch and how large it is, then passes the size to the shared createRect. When the
 * class or method is absent, the check reports false and the inset falls back to zero.
 */
package com.brilavan.core.common.displaycutout

import android.content.Context
import android.graphics.Rect

class HuaWeiDisplayCutout : DefDisplayCutout() {


    /**
     * 华为刘海屏判断
     */
    private fun hasNotch(context: Context): Boolean {
        var ret = false
        try {
            val cl = context.classLoader
            val hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            ret = hasNotchInScreen.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * 华为刘海屏判断
     */
    override fun checkHasCutout(context: Context): Boolean {
        return hasNotch(context)

    }

    override fun getSafeInsetRect(context: Context): Rect {
        var value = 0
        try {
            val cl = context.classLoader
            val hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val hasNotch = hwNotchSizeUtil.getMethod("hasNotchInScreen").invoke(hwNotchSizeUtil) as Boolean
            val getNotchSize = hwNotchSizeUtil.getMethod("getNotchSize")
            val notchSize = getNotchSize.invoke(hwNotchSizeUtil) as IntArray
            if (hasNotch) {
                // Only the second element of the returned size array is used as the inset height,
                // and only when hasNotchInScreen also returned true. Otherwise value stays 0 and
                // createRect yields an empty inset.
                value = notchSize[1]
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return createRect(context, value)
    }

}
