package actions

import app.model.ColorTagEvent

/** Every bottom-bar action (touching entries loads the action table before the sheet opens). */
object ActionRegistry {
    @JvmStatic
    val entries: List<ColorTagEvent> = ColorTagEvent.values().toList()
}
