// The app's part of FunctionDispatcher.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
// This version builds it with opcodes 8, 9 (budget screen) and 20 (trash clear). The app opcodes
// whose helpers exist nowhere (7 EmptyResult.DEFAULT, 11/15 DateGrouping.dayOf of a page date,
// 14 PageImageCache invalidation of a file, 21 TrashDates.groupKey of a trash item) stay only in
// the original file; nothing here builds them.
package app.worker.dispatch

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.valnotix.livedewarp.data.pdf.Symbol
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
        // Opcodes 8, 9, 12, 16, 17 and 20 do nothing and return Unit.
        8 -> Unit
        9 -> Unit
        10 -> (arg1 as Page).colorTag
        12 -> Unit
        16 -> Unit
        17 -> Unit
        20 -> Unit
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
