package app.auth.view

import android.os.Build

object SwordProductCheck {
    // True when Build.PRODUCT contains one of these device codenames.
    val isSwordProduct =
        listOf(
            "curtana",
            "joyeuse",
            "excalibur",
            "gram",
            "sweetin",
        ).any {
            // This is a substring match, so any product name containing a codename counts.
            Build.PRODUCT.contains(it)
        }
}
