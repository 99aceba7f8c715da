// Stand-in for Vivo's ROM class android.util.FtFeature, which only Vivo phones have. A test puts
// the feature ids that the phone supports in `supported`.
package android.util

object FtFeature {
    @JvmField
    val supported = mutableSetOf<Int>()

    @JvmStatic
    fun isFeatureSupport(featureId: Int): Boolean = featureId in supported
}
