package switchstate

/** What the viewer's image/text switch shows: the switch, an "OCR" action, or OCR progress. */
enum class SwitchState {
    SWITCH,
    ACTION,
    PROGRESS_WAITING,
    PROGRESS_RUNNING,
}
