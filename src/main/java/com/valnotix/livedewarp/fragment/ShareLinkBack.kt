package com.valnotix.livedewarp.fragment

/** Triggers the host activity's back press. */
internal fun BookPageListFragment.onShareLinkBack() {
    // Does nothing when the fragment has no activity.
    activity?.onBackPressed()
}
