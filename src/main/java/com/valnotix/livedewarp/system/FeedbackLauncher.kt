package com.valnotix.livedewarp.system

import android.app.Activity
import android.content.Intent
import com.valnotix.elvedex.feedback.FeedbackMainActivity

// Opens the feedback form (the menus' "send feedback").
object FeedbackLauncher {
    @JvmStatic
    fun launch(activity: Activity) {
        activity.startActivity(Intent(activity, FeedbackMainActivity::class.java))
    }
}
