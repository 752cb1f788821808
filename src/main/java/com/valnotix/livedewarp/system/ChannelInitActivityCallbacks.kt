package com.valnotix.livedewarp.system

import android.app.Activity
import android.os.Bundle
import app.lifecycle.ActivityCallbackDefaults
import androidx.appcompat.app.AppCompatActivity
import app.util3.AppUtils

class ChannelInitActivityCallbacks : ActivityCallbackDefaults {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // Only AppCompatActivity activities publish the app locale; other activities leave
            // memberHash unchanged.
            ChannelTalkBoot.memberHash.value = AppUtils.getAppLocale()
        }
    }
}
