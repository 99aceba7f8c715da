/*
 * Fallback cutout strategy that reports no cutout and turns the platform status bar height into an
 * inset on the side that matches the display rotation. Subclasses reuse createRect with heights
 * they measure themselves.
 */
package com.brilavan.core.common.displaycutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager

open class DefDisplayCutout : VDisplayCutout {


    override fun checkHasCutout(context: Context): Boolean {
        return false
    }

    fun createRect(context: Context, statusBarHeight: Int): Rect {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // The Rect holds inset widths per side, not coordinates. For example, height 72 gives left
        // 72 at ROTATION_90 and top 72 at ROTATION_0, while ROTATION_180 falls to all zeros.
        return when (display.rotation) {
            Surface.ROTATION_90 -> Rect(statusBarHeight, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, statusBarHeight, 0)
            Surface.ROTATION_0 -> Rect(0, statusBarHeight, 0, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun getSafeInsetRect(context: Context): Rect {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height =
            if (resourceId > 0) context.resources.getDimensionPixelOffset(resourceId) else 0
        return createRect(context, height)
    }

}
