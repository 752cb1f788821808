package app.camera

/** Whether the shutter timer is counting down. */
enum class TimerState {
    RUNNING,
    STOPPED,
}
