/*
 * Checks, under Robolectric, the cutout detection and safe rectangle that DisplayCutoutUtil gives
 * for an activity across SDK levels, phone brands and screen rotations. Each test builds a fresh
 * activity and may change the static SDK_INT, the build brand, system properties, package
 * features, the Huawei notch or the vivo feature set. The @After method resets SDK_INT, the notch
 * and the feature set, because they are static and would otherwise leak into later tests. The
 * inset helper turns each safe rectangle into per-edge widths, so expected values read as insets.
 */
package com.brilavan.core.common.displaycutout

import android.app.Activity
import android.graphics.Insets
import android.graphics.Rect
import android.os.Build
import android.util.FtFeature
import android.view.DisplayCutout
import android.view.InsetsState
import android.view.Surface
import com.huawei.android.util.HwNotchSizeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class DisplayCutoutUtilTest {
    /**
     * Read when the test instance is built, before any test changes SDK_INT, so restore can put it
     * back.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun restore() {
        setSdk(sdk)
        HwNotchSizeUtil.notch = null
        FtFeature.supported.clear()
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun setSdk(sdkInt: Int) =
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)

    private fun frame(activity: Activity) =
        Rect().also { activity.window.decorView.getWindowVisibleDisplayFrame(it) }

    private fun inset(activity: Activity): Rect {
        val frame = frame(activity)
        val safe = DisplayCutoutUtil.getSafeInset(activity)
        // Each edge is how far the safe rectangle sits inside the visible frame. For example,
        // frame top 0 and safe top 80 give a top of 80, and a safe rectangle equal to the frame
        // gives Rect().
        return Rect(safe.left - frame.left, safe.top - frame.top, frame.right - safe.right, frame.bottom - safe.bottom)
    }

    /** Puts a cutout with the given safe insets into the window's insets, as the system does. */
    private fun giveCutout(activity: Activity, safeInsets: Insets) {
        val root = activity.window.decorView.viewRootImpl
        val state = InsetsState(root.insetsController.state, true)
        // Only safeInsets are checked later; the bounding rectangle spans x 400 to 680 down to the
        // given top.
        state.displayCutout = DisplayCutout(safeInsets, null, Rect(400, 0, 680, safeInsets.top), null, null)
        root.insetsController.onStateChanged(state)
        // Asks the view root to rebuild its window insets from the new state before the test
        // queries them.
        ReflectionHelpers.callInstanceMethod<Any>(root, "getWindowInsets",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    }

    @Test
    fun checkHasCutoutReadsTheWindowsCutoutOnAndroid10AndLater() {
        val activity = activity()
        // The window has no cutout until giveCutout runs.
        assertFalse(DisplayCutoutUtil.checkHasCutout(activity))
        giveCutout(activity, Insets.of(0, 80, 0, 0))
        assertTrue(DisplayCutoutUtil.checkHasCutout(activity))
    }

    @Test
    fun getSafeInsetIsTheVisibleFrameLessTheCutoutsInsetsOnAndroid10AndLater() {
        val activity = activity()
        assertEquals(Rect(), inset(activity))
        giveCutout(activity, Insets.of(10, 80, 20, 30))
        assertEquals(Rect(10, 80, 20, 30), inset(activity))
    }

    @Test(expected = NullPointerException::class)
    fun android10ThrowsBeforeTheWindowHasInsets() {
        // The activity is only created, not set up, so its window has no insets yet, and the query
        // is expected to throw.
        DisplayCutoutUtil.checkHasCutout(Robolectric.buildActivity(Activity::class.java).create().get())
    }

    @Test
    fun belowAndroid8ThereIsNoCutoutAndTheFrameIsWhole() {
        val activity = activity()
        ShadowBuild.setBrand("OPPO")
        shadowOf(activity.packageManager).setSystemFeature("com.oppo.feature.screen.heteromorphism", true)
        // Below Android 8, neither the OPPO brand nor its feature counts, and the safe rectangle
        // is the whole visible frame.
        setSdk(Build.VERSION_CODES.N_MR1)
        assertFalse(DisplayCutoutUtil.checkHasCutout(activity))
        assertEquals(frame(activity), DisplayCutoutUtil.getSafeInset(activity))
    }

    @Test
    fun onAndroid8And9TheBrandDecides() {
        val activity = activity()
        setSdk(Build.VERSION_CODES.P)
        // On Android 9 the default inset is the status bar, and the Xiaomi case must match it.
        val statusBarInset = DefDisplayCutout().getSafeInsetRect(activity)
        assertTrue(statusBarInset.top > 0)

        ShadowBuild.setBrand("huawei")
        // Width 100 and height 80, so the expected inset is 80 at the top.
        HwNotchSizeUtil.notch = intArrayOf(100, 80)
        assertTrue(DisplayCutoutUtil.checkHasCutout(activity))
        assertEquals(Rect(0, 80, 0, 0), inset(activity))

        ShadowBuild.setBrand("Xiaomi")
        // Only the value "1" is expected to report a cutout.
        ShadowSystemProperties.override("ro.miui.notch", "2")
        assertFalse(DisplayCutoutUtil.checkHasCutout(activity))
        ShadowSystemProperties.override("ro.miui.notch", "1")
        assertTrue(DisplayCutoutUtil.checkHasCutout(activity))
        assertEquals(statusBarInset, inset(activity))

        ShadowBuild.setBrand("vivo")
        // isFeatureSupport is true for any id in the supported set.
        FtFeature.supported.add(0x20)
        assertTrue(DisplayCutoutUtil.checkHasCutout(activity))

        setSdk(Build.VERSION_CODES.O)
        ShadowBuild.setBrand("OPPO")
        // OPPO detection depends only on the package feature, which is cleared here and set on the
        // next lines.
        assertFalse(DisplayCutoutUtil.checkHasCutout(activity))
        shadowOf(activity.packageManager).setSystemFeature("com.oppo.feature.screen.heteromorphism", true)
        assertTrue(DisplayCutoutUtil.checkHasCutout(activity))

        ShadowBuild.setBrand("Nokia")
        // A brand with no special case gets no cutout and no inset.
        assertFalse(DisplayCutoutUtil.checkHasCutout(activity))
        assertEquals(Rect(), inset(activity))
    }

    @Test
    fun theRotationPutsABrandsInsetOnItsEdge() {
        val activity = activity()
        setSdk(Build.VERSION_CODES.P)
        ShadowBuild.setBrand("HUAWEI")
        HwNotchSizeUtil.notch = intArrayOf(100, 80)
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        // Huawei's 80-pixel height follows the rotation: top at 0, left at 90, right at 270, and
        // no inset at 180.
        mapOf(
            Surface.ROTATION_0 to Rect(0, 80, 0, 0),
            Surface.ROTATION_90 to Rect(80, 0, 0, 0),
            Surface.ROTATION_180 to Rect(),
            Surface.ROTATION_270 to Rect(0, 0, 80, 0),
        ).forEach { (rotation, expected) ->
            display.setRotation(rotation)
            assertEquals("rotation $rotation", expected, inset(activity))
        }
    }
}
