/*
 * Wraps a one-argument callback so that a caller holding an untyped value can invoke it: kind
 * picks a cast or conversion for the incoming value, and callback then runs on the result. Most
 * kinds return Unit whatever callback returns. Kind 3 instead returns callback's result after
 * folding it into shared state under a lock. Kinds 9 and 10 turn a failed Result into a new
 * failure with a fixed message, and any other kind reads menu entries out of an Intent.
 */
package app.camera.menu

import android.content.Intent
import app.bookevent.BookEvent
import app.ui.components.BooleanCallback
import app.bookshelf.BookTarget
import model.MenuEntry
import app.menu.ColorTagEvent
import model.Book
import app.model.PlanType
import app.ui.listeners.DelayedRunOnce
import com.valnotix.livedewarp.scantopc.UploadPc

/** Adapts a single-argument callback, converting its argument as chosen by [kind]. */
class CallbackAdapter(val callback: (Any?) -> Any?, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // A value of the wrong type, or a null cast to a non-null type, makes the branch throw
        // before callback runs.
        when (kind) {
            0 -> {
                val args = value as Boolean
                callback(args)
                return Unit
            }
            1 -> {
                callback(BookTarget(value as Book))
                return Unit
            }
            2 -> {
                val vote = value as Boolean
                // callback is not called here; it is wrapped with vote and handed to
                // DelayedRunOnce under the key vote, so DelayedRunOnce decides when it runs.
                DelayedRunOnce.run("vote", BooleanCallback(callback, vote, 0))
                return Unit
            }
            3 -> {
                val snapshot = callback(value as P0.l) as P0.g_2
                // The read of d and its reassignment sit in one synchronized block, so another
                // thread locking the same object cannot interleave between them.
                synchronized(P0.n_2.c) {
                    P0.n_2.d = P0.n_2.d.l(snapshot.g())
                }
                return snapshot
            }
            4, 5, 6 -> {
                callback(value as PlanType)
                return Unit
            }
            7 -> {
                val key = value as BookEvent
                callback(key)
                return Unit
            }
            8 -> {
                val pc = value as UploadPc
                callback(pc)
                return Unit
            }
            9 -> {
                val result = value as Result<Any?>
                // An Exception thrown by callback on the success path is caught too, so callback
                // then runs a second time with a failure. A cause with the message timeout reaches
                // callback as Failed to update sharelink - timeout, and a null message leaves the
                // text after the dash empty.
                try {
                    if (result.isFailure) {
                        throw Exception("Failed to update sharelink - ${result.exceptionOrNull()?.message ?: ""}")
                    }
                    callback(Result.success(result.getOrThrow()))
                } catch (e: Exception) {
                    callback(Result.failure<Any?>(e))
                }
                return Unit
            }
            10 -> {
                val result = value as Result<Any?>
                try {
                    if (result.isFailure) {
                        throw Exception("Failed to delete sharelink - ${result.exceptionOrNull()?.message ?: ""}")
                    }
                    // On success the incoming value is dropped, and callback sees
                    // Result.success(Unit).
                    callback(Result.success(Unit))
                } catch (e: Exception) {
                    callback(Result.failure<Any?>(e))
                }
                return Unit
            }
            11 -> {
                val args = value as String
                callback(args)
                return Unit
            }
            else -> {
                val intent = value as Intent
                val menus: Iterable<MenuEntry> =
                    intent.getParcelableArrayListExtra<MenuEntry>("KEY_CURRENT_MENUS") ?: emptyList()
                // A missing KEY_CURRENT_MENUS extra hands callback an empty list. Each entry's
                // KEY_ACTION_ID is compared with Ai.j_2.q of each ColorTagEvent, and first throws
                // NoSuchElementException when no event matches.
                val currentOnes = menus.map { menu ->
                    val actionId = menu.extras.getString("KEY_ACTION_ID")
                    ColorTagEvent.values().first { Ai.j_2.q(it) == actionId }
                }
                callback(currentOnes)
                return Unit
            }
        }
    }
}
