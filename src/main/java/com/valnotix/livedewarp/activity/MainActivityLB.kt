package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent

/** The camera screen under the older name of its host (MainActivityLB): CameraActivity. */
object MainActivityLB {
    @JvmStatic
    fun createIntent(context: Context): Intent = CameraActivity.newIntent(context, null)
}
