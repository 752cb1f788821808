package event

/** One shutter event: how it was triggered (button, volume key, timer, auto scan) and when. */
data class EventScan(
    val trigger: Trigger,
    val time: Long = System.currentTimeMillis(),
) {
    enum class Trigger {
        BUTTON,
        VOLUME_KEY,
        TIMER,
        AUTO,
    }
}
