// Camera features a user can have unlocked without premium (e.g. by a promotion), each a stored flag.
package com.valnotix.livedewarp.system

import com.valnotix.livedewarp.common.livedata.PreferenceLiveData

object FeaturePreferences {

    /** One unlockable feature; [preference] is true once unlocked. */
    class Feature(val key: String) {
        val preference: PreferenceLiveData<Boolean> by lazy { PreferenceLiveData(key, false) }
    }

    @JvmField
    val twoPage = Feature("KEY_FEATURE_TWO_PAGE_UNLOCKED")

    @JvmField
    val optp = Feature("KEY_FEATURE_OPTP_UNLOCKED")
}
