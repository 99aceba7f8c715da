/*
 * Picks how to measure the cutout by API level. Above Android 9 it reads the window's
 * DisplayCutout, on Android 8 and 9 it asks a vendor strategy chosen from Build.BRAND, and below
 * that it reports none. getSafeInset then subtracts the per-side insets from the window's visible
 * display frame. The DisplayCutout path needs the decor view's root insets, so calls must come
 * after the window has them.
 */
package com.brilavan.core.common.displaycutout

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi

object DisplayCutoutUtil {


    @RequiresApi(Build.VERSION_CODES.P)
    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val window = activity.window
        val decorView = window.decorView
        val windowInsets =
            decorView.rootWindowInsets ?: throw NullPointerException("请在onWindowFocusChanged获取")
        return windowInsets.displayCutout
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun resolveCutout(): DefDisplayCutout {
        // Uppercasing makes the match independent of how the brand string is cased. An unknown
        // brand gets the base strategy, which reports no cutout.
        val brand = getBrand().uppercase()
        // 按厂商判断刘海屏
        return when (brand) {
            "HUAWEI" -> HuaWeiDisplayCutout()
            "XIAOMI" -> XiaomiDisplayCutout()
            "VIVO" -> VivoDisplayCutout()
            "OPPO" -> OppoDisplayCutout()
            else -> DefDisplayCutout()
        }
    }


    /**
     * 获取屏幕矩形
     */
    private fun getVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    private fun getBrand(): String {
        return Build.BRAND
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getLegacyCutoutRect(activity: Activity): Rect {
        val cutout = resolveCutout()
        val hasCutout = cutout.checkHasCutout(activity)
        return if (hasCutout) {
            cutout.getSafeInsetRect(activity)
        } else {
            Rect()
        }
    }


    @JvmStatic
    fun checkHasCutout(activity: Activity): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt > Build.VERSION_CODES.P) {
            // 安卓10及以上的刘海屏判断
            return getDisplayCutout(activity) != null
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            return resolveCutout().checkHasCutout(activity)
        }
        return false
    }


    @RequiresApi(Build.VERSION_CODES.P)
    private fun getPieCutoutRect(activity: Activity): Rect {
        // A null cutout yields an empty Rect, meaning no inset on any side.
        val displayCutout = getDisplayCutout(activity) ?: return Rect()
        return Rect(
            displayCutout.safeInsetLeft,
            displayCutout.safeInsetTop,
            displayCutout.safeInsetRight,
            displayCutout.safeInsetBottom
        )
    }

    @JvmStatic
    fun getSafeInset(activity: Activity): Rect {
        val visibleFrame = getVisibleFrame(activity)
        val result = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                // 安卓10及以上的刘海屏判断
                getPieCutoutRect(activity)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getLegacyCutoutRect(activity)
            }

            else -> {
                Rect(0, 0, 0, 0)
            }
        }
        // Insets shrink the frame inward: a frame of (0,0,1080,2340) with a result of (0,80,0,0)
        // becomes (0,80,1080,2340).
        visibleFrame.left = visibleFrame.left + result.left
        visibleFrame.top = visibleFrame.top + result.top
        visibleFrame.right = visibleFrame.right - result.right
        visibleFrame.bottom = visibleFrame.bottom - result.bottom
        return visibleFrame
    }
}
