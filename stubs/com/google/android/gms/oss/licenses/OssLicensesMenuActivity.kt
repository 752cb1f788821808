// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served): a plain screen
// that lists the open-source libraries the app is built with.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle ?: title
        val text = TextView(this).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = LIBRARIES.joinToString("\n")
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }

    companion object {
        private var activityTitle: String? = null

        private val LIBRARIES = listOf(
            "AndroidX (Apache License 2.0)",
            "Material Components for Android (Apache License 2.0)",
            "Jetpack Compose (Apache License 2.0)",
            "Kotlin and kotlinx.coroutines (Apache License 2.0)",
            "Glide (BSD, MIT and Apache License 2.0)",
            "Lottie (Apache License 2.0)",
            "Gson (Apache License 2.0)",
            "OkHttp (Apache License 2.0)",
            "Apache POI (Apache License 2.0)",
            "NanoHTTPD (BSD 3-Clause)",
            "Firebase SDKs (Apache License 2.0)",
            "Google Play Billing Library (Android Software Development Kit License)",
        )

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
