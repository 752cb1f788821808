// The app's part of FunctionDispatcher.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.worker.dispatch

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.model.TrashItem
import app.ui.EmptyResult
import app.util.DateGrouping
import app.util.TrashDates
import com.valnotix.livedewarp.data.pdf.Symbol
import com.valnotix.livedewarp.system.PageImageCache
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

/** opcode ごとに異なる関数を実行する単一の Function1 実装。 */
class FunctionDispatcher(val opcode: Int) : Function1<Any?, Any?> {
    /**
     * Each opcode selects one body (the WorkManager, Room, navigation and Compose lambdas that the
     * shrinker merged in here are left out: nothing in the app builds them). Any opcode without its own branch treats the argument as a
     * File. listFiles then gives null, not an empty list, when the path is not a directory or
     * cannot be read.
     */
    override operator fun invoke(arg1: Any?): Any? = when (opcode) {
        5 -> (arg1 as Symbol).text
        7 -> EmptyResult.DEFAULT
        // Opcodes 8, 9, 12, 16, 17 and 20 do nothing and return Unit.
        8 -> Unit
        9 -> Unit
        10 -> (arg1 as Page).colorTag
        11 -> DateGrouping.dayOf((arg1 as Page).date)
        12 -> Unit
        14 -> {
            val file = arg1 as File
            // Both the full image and the thumbnail entry for the file are dropped, so neither
            // keeps showing the old picture.
            PageImageCache.invalidate(file)
            PageImageCache.invalidateThumbnail(file)
            Unit
        }
        // This computes the same day key as opcode 11.
        15 -> DateGrouping.dayOf((arg1 as Page).date)
        16 -> Unit
        17 -> Unit
        20 -> Unit
        21 -> {
            val item = arg1 as TrashItem
            TrashDates.groupKey(item.date)
        }
        22 -> {
            val context = arg1 as Context
            // Only one wrapper level is removed. A Context that is not a ContextWrapper gives
            // null, which ends a walk up the chain. Opcode 23 is identical.
            if (context is ContextWrapper) context.baseContext else null
        }
        23 -> {
            val context = arg1 as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        // The root view's parent is not a View, so the safe cast yields null there and a walk up
        // the hierarchy stops.
        27 -> (arg1 as View).parent as? View
        else -> (arg1 as File).listFiles()?.toList()
    }
}
