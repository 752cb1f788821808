/*
 * Collects standalone helpers that share no state: merging ticket counts by type, mapping
 * lowercase strings to SubscriptionType values, scaling a packed color's alpha, a composable item
 * body that records which of its four arguments changed as bit flags, building an ExtractedText
 * from a G1.y_2 value, and attaching a string layout id to a Modifier. Each helper works only on
 * its own arguments.
 */
package app.util4

import android.view.inputmethod.ExtractedText
import app.ocr.SubscriptionType
import app.ocr.TicketStats
import java.lang.ref.SoftReference
import java.util.Locale

abstract class ComposeTextUtils {
    abstract fun matches(c: Char): Boolean

    companion object {
        @JvmField
        var cachedIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmStatic
        fun mergeByKey(type: ArrayList<TicketStats>): List<TicketStats> = type.fold(mutableMapOf<String, TicketStats>()) { acc, stat ->
            acc[stat.type]?.also { existing ->
                acc[existing.type] = TicketStats(existing.type, existing.count + stat.count)
            } ?: acc.put(stat.type, stat)
            acc
        }.values.toList()

        @JvmStatic
        fun String.toSubscriptionType(): SubscriptionType? = when (this) {
            "monthly_free".lowercase(Locale.ROOT) -> SubscriptionType.MONTHLY_FREE
            "ticket_subs".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_SUBS
            "ticket_inapp".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_INAPP
            "ticket_premium".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_PREMIUM
            "rewarded_etc".lowercase(Locale.ROOT) -> SubscriptionType.REWARDED_ETC
            else -> null
        }

        // Multiplies the alpha of a packed color, unless the factor is NaN or at least 1.
        @JvmStatic
        fun scaleAlpha(color: Long, alpha: Float): Long =
            if (!alpha.isNaN() && !(alpha >= 1.0F)) Y0.t.b(color, Y0.t.d(color) * alpha) else color

        @JvmStatic
        fun ComposeItemContent(
            itemProvider: o0.t,
            saveableStateHolder: Any,
            index: Int,
            key: Any,
            composer: E0.p_2,
            changed: Int,
        ) {
            composer.Y(1439843069)
            var dirty: Int
            // Each argument owns a two-bit field in changed (masks 6, 0x30, 0x180, 0xc00); when a
            // field is zero, it is filled with the higher value (4, 32, 256, 2048) if the composer
            // check returns true and the lower value (2, 16, 128, 1024) otherwise.
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(itemProvider)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(saveableStateHolder)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.d(index)) 256 else 128)
            }
            val withKey = if ((changed and 0xc00) == 0) dirty or (if (composer.f(key)) 2048 else 1024) else dirty
            // 0x493 keeps bit 0 and the low bit of each field, and 1170 is 2|16|128|1024. The body
            // is skipped only when all four arguments took the lower value, bit 0 is clear and
            // composer.z() is true; for example, changed of 0 with every check false gives 1170.
            if ((withKey and 0x493) == 1170 && composer.z()) {
                composer.Q()
            } else {
                (saveableStateHolder as O0.c_2).c(
                    key,
                    M0.d_2.e(980966366, R1.g_2(index, key, itemProvider), composer),
                    composer,
                    48,
                )
            }
            val scope = composer.r()
            if (scope != null) {
                // Stores a Q1.l built from the same arguments and the original changed value on
                // the scope, so the item can be run again with these inputs.
                scope.d = Q1.l(itemProvider, saveableStateHolder, index, key, changed)
            }
        }

        @JvmStatic
        fun G1.y_2.toExtractedText(): ExtractedText {
            return ExtractedText().apply {
                text = this@toExtractedText.a.b
                startOffset = 0
                partialStartOffset = -1
                // A partialStartOffset of -1 reports the whole text, so the end offset is just the
                // text length and the offsets start at 0.
                partialEndOffset = text.length
                selectionStart = B1.M_2.e(this@toExtractedText.b)
                selectionEnd = B1.M_2.d(this@toExtractedText.b)
                // FLAG_SINGLE_LINE is set only when Ng.l.B returns false for the text and the
                // newline character; otherwise flags stay 0.
                flags = if (!Ng.l.B(this@toExtractedText.a.b, '\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            }
        }

        @JvmStatic
        fun androidx.compose.ui.Modifier.layoutId(layoutId: String): androidx.compose.ui.Modifier = androidx.compose.ui.layout.a_2.c(
            this,
            layoutId,
        )

        @JvmField
        var cachedRef: SoftReference<*>? = null

    }


}
