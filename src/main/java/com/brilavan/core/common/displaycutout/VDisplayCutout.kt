/*
 * Contract for a cutout strategy: detect whether there is a cutout, and report its inset per side
 * as a Rect.
 */
package com.brilavan.core.common.displaycutout

import android.content.Context
import android.graphics.Rect

interface VDisplayCutout {
    /**
     * 检查是否有刘海屏或挖孔屏
     */
    fun checkHasCutout(context: Context):Boolean

    /**
     * 获取刘海屏或挖孔屏所在区域
     */
    fun getSafeInsetRect(context: Context): Rect
}
