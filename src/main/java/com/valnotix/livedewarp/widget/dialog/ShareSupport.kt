package com.valnotix.livedewarp.widget.dialog

import com.valnotix.livedewarp.data.ShareTrigger

/** The analytics screen a share was started from (its trigger's name). */
fun ShareTrigger.toScreen(): String = toString()

/** The TTS settings sheet's done button (the text under the two sliders). */
val app.databinding.EntryActionBinding.doneButton: android.widget.TextView
    get() = centerText
