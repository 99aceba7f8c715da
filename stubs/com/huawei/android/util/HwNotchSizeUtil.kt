// Stand-in for Huawei's ROM class com.huawei.android.util.HwNotchSizeUtil, which only Huawei
// phones have. A test sets the phone's notch (width, then height); null means no notch.
package com.huawei.android.util

object HwNotchSizeUtil {
    @JvmField
    var notch: IntArray? = null

    @JvmStatic
    fun hasNotchInScreen(): Boolean = notch != null

    @JvmStatic
    fun getNotchSize(): IntArray = notch ?: intArrayOf(0, 0)
}
