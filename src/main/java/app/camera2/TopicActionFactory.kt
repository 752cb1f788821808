/*
 * Maps one topic string to an action chosen by type. Type 0 builds a single-line, tab-styled text
 * view that shows the topic with middle ellipsis. Type 1 chains an o_2 task onto
 * FirebaseMessaging, with flag 1 for true and 0 for false, and on true also saves the topic under
 * KEY_PROMOTION_TOPIC. Every other type passes the topic to an n_2 receiver through a fixed
 * sequence of a, b and c calls with cg.k values.
 */
package app.camera2

import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import cg.n_2
import com.google.firebase.messaging.FirebaseMessaging
import F9.o_2
import app.common.PreferenceStore
import settings.PromotionSettings
import app.resolve.c_2
import app.auth.view.TaskCompletionHandler

class TopicActionFactory(
    private val topic: String,
    private val type: Int,
) : Function1<Any?, Any?> {

    /**
     * The result is a view for 0, null for 1 and Unit for every other type; an argument of the
     * wrong class for its branch throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? = when (type) {

        0 -> {
            val context = o as Context
            // The ContextThemeWrapper applies the ActionBar tab text style as the view is built.
            val view = AppCompatTextView(ContextThemeWrapper(context, R.style.Widget_AppCompat_ActionBar_TabText))
            view.text = topic
            view.setSingleLine(true)
            view.ellipsize = TextUtils.TruncateAt.MIDDLE
            // The color is resolved against the caller's context theme.
            view.setTextColor(view.resources.getColor(R.color.foreground_material_dark, context.theme))
            view
        }

        1 -> {
            val enable = o as Boolean
            if (enable) {
                FirebaseMessaging.c().j.onSuccessTask(
                    o_2(topic, 1)
                ).addOnCompleteListener(
                    TaskCompletionHandler(1)
                )
                PromotionSettings
                // A failed preference write is printed and swallowed, so the Firebase task already
                // chained stays in place.
                try {
                    PreferenceStore.preferences().edit().putString("KEY_PROMOTION_TOPIC", topic).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // On false only the task chain runs, and the stored topic is left unchanged.
                FirebaseMessaging.c().j.onSuccessTask(
                    o_2(topic, 0)
                ).addOnCompleteListener(
                    TaskCompletionHandler(0)
                )
            }
            null
        }

        2 -> {
            (o as n_2)
            o.a(topic, cg.k.b, cg.k.b)
            Unit
        }

        // Several types share one body; any type not listed, including negative values or values
        // above 28, falls to else.
        3, 4, 7, 8 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            Unit
        }

        5, 6, 9, 10, 11, 12 -> {
            (o as n_2)
            o.b(topic, cg.k.b)
            Unit
        }

        13 -> {
            (o as n_2)
            o.a(topic, cg.k.b, cg.k.b, cg.k.b)
            Unit
        }

        // Two a calls run first, then one b call with cg.k.a, in that order.
        14, 15, 18, 20 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            o.a(topic, cg.k.b)
            o.b(topic, cg.k.a)
            Unit
        }

        16 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            o.a(topic, cg.k.b)
            o.a(topic, cg.k.b)
            // Types 16, 19, 25 and 26 end with c(c_2.BOOLEAN) after their a calls.
            o.c(c_2.BOOLEAN)
            Unit
        }

        // Type 17 makes the longest single call, with four cg.k.b values.
        17 -> {
            (o as n_2)
            (o as n_2).a(topic, cg.k.b, cg.k.b, cg.k.b, cg.k.b)
            Unit
        }

        19 -> {
            (o as n_2)
            o.a(topic, cg.k.b, cg.k.b)
            o.c(c_2.BOOLEAN)
            Unit
        }

        // Types 21, 22 and 23 are the only ones that pass cg.k.c.
        21 -> {
            (o as n_2)
            o.b(topic, cg.k.b, cg.k.c)
            Unit
        }

        22 -> {
            (o as n_2)
            o.b(topic, cg.k.c)
            Unit
        }

        23 -> {
            (o as n_2)
            o.a(topic, cg.k.b, cg.k.c)
            Unit
        }

        // Type 24 and the 14, 15, 18, 20 group are the only ones that pass cg.k.a.
        24 -> {
            (o as n_2)
            o.b(topic, cg.k.a)
            Unit
        }

        25 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            o.c(c_2.BOOLEAN)
            Unit
        }

        26 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            o.a(topic, cg.k.b)
            o.c(c_2.BOOLEAN)
            Unit
        }

        27 -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            Unit
        }

        28 -> {
            (o as n_2)
            o.b(topic, cg.k.b, cg.k.b)
            Unit
        }

        else -> {
            (o as n_2)
            o.a(topic, cg.k.b)
            o.a(topic, cg.k.b)
            Unit
        }
    }
}
