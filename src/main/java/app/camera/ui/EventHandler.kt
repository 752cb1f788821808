/*
 * Each kind fixes the type that context is cast to on every message, so kind and context must be
 * passed together. Kind 0 loops by re-posting a copy of its message every 10 ms. Kind 3 drains a
 * locked queue and calls onReceive with each record's Intent.
 */
package app.camera.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import androidx.preference.PreferenceGroup
import app.common.TextSpanUtils
import app.dialog2.ProgressDialogCompat
import kotlinx.coroutines.launch

/**
 * A [Handler] whose [kind] selects its work: auto-scrolling when the selection position comes close
 * to the screen edges, progress text updates, session update events, delivery of pending broadcasts,
 * or binding a preference list.
 *
 */
class EventHandler : Handler {

    val kind: Int
    val context: Any

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so this must
     * run on a thread that has one.
     */
    constructor(context: ProgressDialogCompat) : super() {
        kind = 1
        this.context = context
    }

    constructor(context: Any, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.context = context
    }

    constructor(context: mf.i_2) : super(Looper.getMainLooper()) {
        kind = 2
        this.context = context
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                val c = context as PageDragTouchListener
                val recyclerView = c.recyclerView
                // Returning here without re-posting ends the 10 ms scroll loop once auto-scrolling
                // is switched off.
                if (!c.autoScrolling) return
                if (msg.what == 0) {
                    val limit = 0.15f * recyclerView.height.toFloat()
                    // The top zone is the upper 15% of the list. With height 1000 the limit is
                    // 150, and downY 30 gives ratio 0.8, so the list scrolls up by 80% of 32 dp. A
                    // downY of 150 or more gives 0.
                    val ratio = (1 - (c.downY / limit)).coerceAtMost(1f).coerceAtLeast(0f)
                    // -32 dp
                    recyclerView.scrollBy(0, (TextSpanUtils.dpToPx(-32) * ratio).toInt())
                }
                if (msg.what == 1) {
                    val limit = 0.85f * recyclerView.height.toFloat()
                    // The bottom zone starts at 85% of the height. With height 1000, downY 925
                    // gives (925 - 850) / 150 = 0.5, and a downY below the list bottom clamps to
                    // 1.
                    val ratio = (((c.downY - limit) / (recyclerView.height - limit))
                        .coerceAtMost(1f).coerceAtLeast(0f))
                    // 32 dp
                    recyclerView.scrollBy(0, (TextSpanUtils.dpToPx(32) * ratio).toInt())
                }
                // A fresh copy is sent because the message being dispatched is still in use and is
                // recycled after this method returns. Any what value, even one that scrolled
                // nothing, keeps the loop alive.
                val newMsg = Message().apply { copyFrom(msg) }
                sendMessageDelayed(newMsg, 10)
            }
            1 -> {
                super.handleMessage(msg)
                val c = context as ProgressDialogCompat
                val progress = c.progressBar.progress
                val max = c.progressBar.max
                val format = c.progressNumberFormat
                if (format != null) {
                    val progressNumber = format.format(progress, max)
                    c.progressNumberView.text = progressNumber
                } else {
                    c.progressNumberView.text = ""
                }
                if (c.percentFormat != null) {
                    // With progress 30 and max 120 this is 0.25. A max of 0 gives NaN or infinity
                    // in double arithmetic rather than an exception.
                    val percent = progress.toDouble() / max.toDouble()
                    val tmp = c.percentFormat!!.format(percent)
                    val pct = SpannableString(tmp)
                    pct.setSpan(StyleSpan(Typeface.BOLD), 0, pct.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    c.progressPercentView.text = pct
                } else {
                    c.progressPercentView.text = ""
                }
                return
            }
            2 -> {
                if (msg.what != 3) {
                    Log.w("SessionLifecycleClient", "Received unexpected event from the " +
                            "SessionLifecycleService: $msg")
                    super.handleMessage(msg)
                    return
                }
                // A missing bundle or extra yields an empty update string.
                val sessionUpdate = msg.data?.getString("SessionUpdateExtra") ?: ""
                Log.d("SessionLifecycleClient", "Session update received: $sessionUpdate")
                Qg.C_2.c(context as mf.i_2).launch(block = sessions.L_2(sessionUpdate, null, 0))
            }
            3 -> {
                if (msg.what == 1) {
                    val manager = context as b3.b_2
                    // Deliver until no broadcast is pending
                    while (true) {
                        // The queue is copied and cleared under the lock, so receivers run without
                        // holding it, and records queued during delivery are picked up on the next
                        // pass. Because synchronized is inline, the return inside leaves
                        // handleMessage itself and skips the super call.
                        val records = synchronized(manager.b) {
                            val size = manager.d.size
                            if (size <= 0) {
                                return
                            }
                            val array = arrayOfNulls<Pe.m0_2>(size)
                            manager.d.toArray(array)
                            manager.d.clear()
                            array
                        }
                        for (record in records) {
                            val receivers = record!!.c as ArrayList<*>
                            val count = receivers.size
                            for (j in 0 until count) {
                                val receiver = receivers[j] as b3.a_2
                                if (!receiver.d) {
                                    receiver.b.onReceive(manager.a, record.b as Intent)
                                }
                            }
                        }
                    }
                }
                super.handleMessage(msg)
            }
            else -> {
                if (msg.what == 1) {
                    val fragment = context as g3.q_2
                    val group: PreferenceGroup? = fragment.b.h
                    if (group != null) {
                        fragment.c.adapter = g3.v_2(group)
                        group.o()
                    }
                }
            }
        }
    }

}
