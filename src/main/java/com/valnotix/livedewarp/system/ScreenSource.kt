package com.valnotix.livedewarp.system

import java.util.Locale

/** The screen an editor was opened from (passed on as its lower-case name). */
enum class ScreenSource {
    PAGE,
    FOLDER,
    CAMERA;

    override fun toString(): String = name.lowercase(Locale.US)
}
