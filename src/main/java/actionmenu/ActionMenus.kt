package actionmenu

import app.model.ColorTagEvent
import app.storage.ActionItemConfig
import app.storage.ActionItemDefaults

/** The bottom-bar actions of the page viewer: one list for the page (image) and one for its text. */
object ActionMenus {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun pageActions(): List<ColorTagEvent> = (ActionItemDefaults.getImageViewActions() as List<*>).filterIsInstance<ColorTagEvent>()

    @JvmStatic
    fun pageActionConfig(): ActionItemConfig = ActionItemDefaults.getImageViewDefaults()

    @JvmStatic
    fun textActions(): List<ColorTagEvent> = (ActionItemDefaults.getTextViewActions() as List<*>).filterIsInstance<ColorTagEvent>()

    @JvmStatic
    fun textActionConfig(): ActionItemConfig = ActionItemDefaults.getTextViewDefaults()
}
