/*
 * Export presets pairing a downsize factor with a JPEG quality; toString gives short labels, so
 * use name, not toString, with valueOf.
 */
package com.valnotix.livedewarp.data

import androidx.annotation.Keep

@Keep
enum class PdfQuality(val downsizeTo: Float, val jpegQuality: Int) {
    MINIMUM(0.2f, 60),
    LOW(0.5f, 30),
    MEDIUM(1.0f, 30),
    HIGH(1.0f, 75),
    MAXIMUM(1.0f, 95),
    ;

    override fun toString(): String = when (this) {
        MINIMUM -> "min"
        LOW -> "low"
        MEDIUM -> "mid"
        HIGH -> "high"
        MAXIMUM -> "max"
    }
}
