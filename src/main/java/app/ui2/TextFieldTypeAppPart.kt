// The app's part of TextFieldType.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.ui2

import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.AppButtons
import com.valnotix.elvedex.data.type.PdfQuality
import donescreen.DoneScreenParts
import palette.themedColor
import theme.AppColors
import theme.BodyStyles
import theme.HeadlineStyles

/**
 * type is fixed at construction and exposed to Java callers as a plain field. toString reads it to
 * decide what to report.
 */
abstract class TextFieldType(type: Int) {
    @JvmField
    val type: Int

    abstract fun applyFilters(filters: Array<InputFilter?>?): Array<InputFilter?>?

    abstract fun getText(): String

    abstract fun isPasswordShown(): Boolean

    abstract fun setPasswordVisible(visible: Boolean)

    abstract fun setHintVisible(visible: Boolean)

    abstract fun applyTransformation(transformation: TransformationMethod?): TransformationMethod?

    init {
        this.type = type
    }

    // Type 6 reports its text; every other type uses the default description.
    override fun toString(): String = when (type) {
        6 -> getText()
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        @Composable
        fun DoneScreen(onClickDone: () -> Unit) {
            val backgroundColor = themedColor(AppColors.background, AppColors.backgroundDark)
            // The background is applied before the padding, so it covers the whole screen. The
            // 40dp bottom inset only moves the content.
            Column(
                modifier = Modifier
                    .background(backgroundColor, RectangleShape)
                    .padding(bottom = 40.dp)
                    .fillMaxSize(),
            ) {
                // weight(1f) gives the box all the height left over after the button. This keeps
                // the button at the bottom and the message centered above it.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally).weight(1f)) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        // With a null content description, accessibility services treat the image
                        // as decorative.
                        Image(
                            painter = painterResource(2131231377),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                        Text(
                            text = stringResource(2132017693),
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 48.dp),
                            textAlign = TextAlign.Center,
                            style = HeadlineStyles.bold,
                        )
                        Text(
                            text = stringResource(2132017692),
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp),
                            color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                            textAlign = TextAlign.Center,
                            style = BodyStyles.regular,
                        )
                    }
                }
                AppButtons.Primary(
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    onClickDone,
                    content = DoneScreenParts.doneButtonContent,
                )
            }
        }

        // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long = (x.toRawBits()
            .toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        // Halves both components of a size packed by packFloats.
        @JvmStatic
        fun halfSize(size: Long): Long {
            // shr drags the sign bit into the upper half, but toInt drops it, leaving x's raw
            // bits. For example, halving packFloats(4f, 2f) gives packFloats(2f, 1f).
            val x = Float.fromBits((size shr 32).toInt()) / 2.0f
            // Masking before toInt takes back exactly the low 32 bits. packFloats masks y the same
            // way, so a negative y cannot sign-extend over x.
            val y = Float.fromBits((size and 0xffffffffL).toInt()) / 2.0f
            return packFloats(x, y)
        }

        /**
         * This is the scale factor per quality: MINIMUM 0.2, LOW 0.5, and 1.0 for MEDIUM and
         * above. This when and the one in jpegQuality have no else branch. Adding a PdfQuality
         * constant therefore stops compilation until it is mapped in both.
         */
        @JvmStatic
        fun qualityScale(quality: PdfQuality): Float = when (quality) {
            PdfQuality.MINIMUM -> 0.2f
            PdfQuality.LOW -> 0.5f
            PdfQuality.MEDIUM, PdfQuality.HIGH, PdfQuality.MAXIMUM -> 1.0f
        }

        /**
         * This is the JPEG quality on the usual 0 to 100 scale, and it is chosen independently of
         * qualityScale.
         */
        @JvmStatic
        fun jpegQuality(quality: PdfQuality): Int = when (quality) {
            PdfQuality.MINIMUM -> 60
            PdfQuality.LOW, PdfQuality.MEDIUM -> 30
            PdfQuality.HIGH -> 75
            PdfQuality.MAXIMUM -> 95
        }

        @JvmStatic
        fun statusCodeString(statusCode: Int): String {
            // Codes not listed here, such as 1, 9, 11 and 12, fall through to a message that
            // carries the raw number.
            when (statusCode) {
                -1 -> return "SUCCESS_CACHE"
                0 -> return "SUCCESS"
                2 -> return "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> return "SERVICE_DISABLED"
                4 -> return "SIGN_IN_REQUIRED"
                5 -> return "INVALID_ACCOUNT"
                6 -> return "RESOLUTION_REQUIRED"
                7 -> return "NETWORK_ERROR"
                8 -> return "INTERNAL_ERROR"
                10 -> return "DEVELOPER_ERROR"
                13 -> return "ERROR"
                14 -> return "INTERRUPTED"
                15 -> return "TIMEOUT"
                16 -> return "CANCELED"
                17 -> return "API_NOT_CONNECTED"
                18 -> return "DEAD_CLIENT"
                19 -> return "REMOTE_EXCEPTION"
                20 -> return "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> return "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> return "RECONNECTION_TIMED_OUT"
                else -> return "unknown status code: $statusCode"
            }
        }
    }
}
