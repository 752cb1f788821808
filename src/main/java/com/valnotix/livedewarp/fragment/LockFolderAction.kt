package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.AnalyticsEvent
import security.obtainPassword
import toast.ToastUtils

/** Locks the folder behind a password, or unlocks it if it is already secure; folder id 1 cannot be locked. */
internal fun BookPageListFragment.toggleLockFolder() {
    // Folder id 1 only gets a toast and is never locked.
    if (book.id == 1L) {
        context?.let { ToastUtils.show(it, 2132018775) }
    } else {
        if (book.secure) {
            context?.let { ToastUtils.show(it, 2132019097) }
            // Unlocking needs no password.
            setSecureFolder(false)
        } else {
            obtainPassword(
                requireActivity(), childFragmentManager, "secure_folder", "folder"
            ) {
                // Locking is applied only once the password callback runs.
                setSecureFolder(true)
            }
        }
    }
    // Runs on every path, before any password is entered.
    onMenuItemHandled()
    Analytics.logEvent(AnalyticsEvent.LOCK_FOLDER)
}
