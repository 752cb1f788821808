package timer

/** The shutter timer's wait in milliseconds; CUSTOM takes the duration set in the settings. */
enum class TimerDuration(var time: Long) {
    ZERO(0L),
    THREE(3000L),
    FOUR(4000L),
    FIVE(5000L),
    CUSTOM(7000L),
}
