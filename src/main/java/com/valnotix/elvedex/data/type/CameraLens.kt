package com.valnotix.elvedex.data.type

/** The back lens a capture was taken with, as analytics names it (UiHelpers.getLensName). */
enum class CameraLens {
    NORMAL,
    ULTRA_WIDE,
}
