package com.valnotix.livedewarp.widget.dialog

import com.valnotix.livedewarp.data.ShareTrigger

/** The analytics screen a share was started from (its trigger's name). */
fun ShareTrigger.toScreen(): String = toString()

/** The TTS settings sheet's done button (under the two sliders, beside the reset text the binding enables). */
val app.databinding.EntryActionBinding.doneButton: android.widget.TextView
    get() = root.requireViewById<android.widget.TextView>(com.valnotix.livedewarp.R.id.center_text)
