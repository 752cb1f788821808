package lens

/**
 * Which back lens the camera layer opens: the default one or the widest one (ordinal 1). The
 * ordinal is what the camera layers test.
 */
enum class CameraLens {
    DEFAULT,
    WIDE,
}
