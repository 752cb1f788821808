package com.valnotix.livedewarp.fragment

import android.os.Bundle
import androidx.core.os.bundleOf

/** Bundles of analytics parameters (the bottom bars' toBundle). */
object AnalyticsBundle {
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
