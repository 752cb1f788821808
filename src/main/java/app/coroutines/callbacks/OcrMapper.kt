/*
 * Maps a value by a kind fixed at construction: page name (0), language confidence (1),
 * ComponentName to string (2) and back (3), action by id (4), otherwise an action's id.
 */
package app.coroutines.callbacks

import android.content.ComponentName
import app.analytics.ColorTagEvent
import app.camera.PageUtils
import app.camera.findActionById
import app.camera.getActionId
import com.valnotix.livedewarp.data.OcrLanguage
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.util.function.Function

class OcrMapper(
    val kind: Int,
) : Function<Any?, Any?> {

    /**
     * Every cast is unchecked, so a value of the wrong type for kind throws ClassCastException.
     */
    override fun apply(value: Any?): Any? = when (kind) {
        0 -> PageUtils.getPageDisplayName(value as Page)
        1 -> (value as OcrLanguage).confidence
        2 -> (value as ComponentName).flattenToString()
        3 -> ComponentName.unflattenFromString(value as String)
        4 -> ColorTagEvent.instance.findActionById(value as String)
        else -> (value as ColorTagEvent).getActionId()
    }

}
