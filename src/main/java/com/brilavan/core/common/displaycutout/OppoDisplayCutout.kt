package com.brilavan.core.common.displaycutout

import android.content.Context

/**
 * Oppo gives the notch's height as the status bar's height, so this keeps the parent's inset and
 * overrides only detection.
 */
class OppoDisplayCutout : DefDisplayCutout() {

    override fun checkHasCutout(context: Context): Boolean {
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

}
