package com.valnotix.livedewarp.activity

import com.valnotix.livedewarp.system.TrackedEvent

/** The screen-view event of the screen this logger belongs to. */
val analytics.AmplitudeLogger.event: TrackedEvent
    get() = TrackedEvent("screen_view", mapOf("screen" to source.toString()))

/** Shows the OCR progress in percent. */
fun app.databinding.TextToolbarBinding.setProgress(percent: Int) = setCount(percent)

/** Shows or hides the action bar's title (the obfuscated setDisplayShowTitleEnabled). */
fun androidx.appcompat.app.ActionBar.o(show: Boolean) = setDisplayShowTitleEnabled(show)
