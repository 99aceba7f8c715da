/*
 * Vendor strategy that detects a cutout by asking a platform feature class, through reflection,
 * about two feature IDs. The inset comes unchanged from the status-bar-height logic in
 * DefDisplayCutout.
 */
package com.brilavan.core.common.displaycutout

import android.annotation.SuppressLint
import android.content.Context

class VivoDisplayCutout : DefDisplayCutout() {

    @SuppressLint("PrivateApi")
    private fun isFeatureSupported(featureId: Int): Boolean {
        var featureNotch = false
        try {
            val ftFeatureUtilCls = Class.forName("android.util.FtFeature")
            featureNotch =
                ftFeatureUtilCls.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                    .invoke(ftFeatureUtilCls, featureId) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return featureNotch
    }

    override fun checkHasCutout(context: Context): Boolean {
        // The non-short-circuit or runs both queries, and a missing class or method counts as
        // unsupported.
        return (isFeatureSupported(0x00000020) or isFeatureSupported(0x00000008))
    }


}
