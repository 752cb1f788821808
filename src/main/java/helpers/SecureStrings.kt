/*
 * Bundles unrelated static helpers with a small Compose text hook. The helpers cover back-press
 * callback registration, ASCII-only casing, detection of a property-set stream from its header,
 * AES/CBC string encryption and decryption through Base64, and a lazily created main-looper
 * Handler. The property-set reader marks the stream, reads the header, resets, and then hands the
 * rewound stream to the chosen class. The handler is built once under a lock and then read without
 * one.
 */
package helpers

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import app.actions3.ActionDialogUtils
import app.backpress.ImeOptions
import app.backpress.OnBackPressedDispatcher
import app.budget.ui.FallbackException
import app.budget.ui.MessageException
import app.dialogs.BackPressHandler
import gestures.LongPressRunnable
import layouts.ContentMeasurePolicy
import propertysets.DocumentSummaryInfo
import propertysets.PromotionsContinuation
import propertysets.PropertyBuffer
import propertysets.PropertySet
import readers.PropertyStreamReader
import streams.MarkableInputStream
import kotlin.NoWhenBranchMatchedException
import org.apache.poi.hpsf.NoPropertySetStreamException
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** String casing, AES string encryption, property-set detection, main-thread handler and UI text helpers. */
abstract class SecureStrings {

    /** Formatted string resource for [MessageException], "X" for [FallbackException]. */
    @Composable
    open fun resolveText(): String = when (this) {
        is MessageException -> stringResource(resId, *formatArgs)
        is FallbackException -> "X"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Does nothing by default; subclasses may override.
     */
    open fun handleText(sequence: CharSequence?) {}

    open fun handleLongPress(runnable: LongPressRunnable?) {}

    companion object {
	@JvmStatic
	@Composable
	fun renderContent(
	    modifier: Modifier,
	    content: @Composable () -> Unit,
	) { Layout(content = content, modifier = modifier, measurePolicy = ContentMeasurePolicy) }

	@JvmStatic
	fun registerCallback(dispatcher: OnBackPressedDispatcher, owner: ImeOptions? = null, onBack: (BackPressHandler) -> Unit) {
	    // the second argument is the handler's variant id
	    val callback = BackPressHandler(onBack, 4)
	    // With an owner the callback goes through addCallback bound to it; without one, through
	    // addCancellableCallback.
	    if (owner != null) {
		dispatcher.addCallback(owner, callback)
	    } else {
		dispatcher.addCancellableCallback(callback)
	    }
	}

	@JvmStatic
	fun String.capitalize(): String {
        // Returning early keeps this[0] from throwing on an empty string.
        if (isEmpty()) return this
        val c = this[0]
        // Only an ASCII a–z first character changes, so "abc" becomes "Abc" while "1abc" and "ábc"
        // come back unchanged.
        return if (c in 'a'..'z') buildString {
            append(c.uppercaseChar())
            append(this@capitalize, 1, this@capitalize.length)
        } else this
    }
    /**
     * Only A–Z is lowered and every other character is copied as is, so "ÄB" becomes "Äb".
     */
    @JvmStatic
    fun String.toLowerCaseAscii(): String =
        buildString(length) { for (ch in this@toLowerCaseAscii) append(if (ch in 'A'..'Z') ch.lowercaseChar() else ch) }

    /**
     * i must lie in 0 until s.length, or indexing throws.
     */
    @JvmStatic
    fun isUpperAt(i: Int, s: String): Boolean = s[i] in 'A'..'Z'

	@JvmStatic
	@Throws(IOException::class, NoPropertySetStreamException::class)
	fun openPropertySet(stream: MarkableInputStream): PropertySet {
        // mark the stream so we can reset it when a specialized property set fits, too
        stream.mark(45)
        val psf = PropertyStreamReader(stream)

        val byteOrder = psf.readUShort()
        val formatVersion = psf.readUShort()
        val osVersion = psf.readInt()
        val clsID = ByteArray(16)
        psf.readFully(clsID, 0, clsID.size)
        // The count is read as a signed Int, and toLong().toInt() leaves it unchanged, so the
        // negative check below still sees negative values.
        val sectionCount = psf.readInt().toLong().toInt()

        if (byteOrder != 0xfffe || formatVersion != 0 || sectionCount < 0) {
            // not a property set
            throw NoPropertySetStreamException()
        }
        // With at least one section, the 16 bytes after the count replace clsID, and the class-id
        // checks below test those bytes.
        if (0 < sectionCount) {
            psf.readFully(clsID, 0, clsID.size)
        }
        // The header read takes 2+2+4+16+4+16 = 44 bytes, within the mark of 45, so reset rewinds
        // to the start and each constructor re-reads the whole header.
        stream.reset()

        // create the respective property set
        val clsIDBuffer = PropertyBuffer(clsID, 0)
        // With zero sections neither specialized check runs, so a plain PropertySet is returned.
        if (0 < sectionCount && PropertySet.matchesClassId(
                clsIDBuffer,
                PromotionsContinuation.CLASS_ID
            )
        ) {
            return PromotionsContinuation(stream)
        } else if (0 < sectionCount && PropertySet.matchesClassId(
                clsIDBuffer,
                DocumentSummaryInfo.CLASS_ID
            )
        ) {
            return DocumentSummaryInfo(stream)
        } else {
            return PropertySet(stream)
        }
    }

	@JvmStatic
	fun decryptAes(encBase64: String, salt: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key bytes are cut or zero-padded to 16, giving a 128-bit AES key.
        val key = "AES_KEY_PLACEHOLDER".toByteArray().copyOf(16)
        // The salt's UTF-8 bytes are cut or zero-padded to 16 to form the IV, so "ab" yields
        // 'a','b' plus 14 zero bytes; decryption needs the same salt.
        val ivBase = salt.toByteArray().copyOf(16)
        val ivSpec = IvParameterSpec(ivBase)
        val secretKey = SecretKeySpec(key, "AES")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        // A wrong salt or altered input usually makes doFinal throw a padding exception rather
        // than return text.
        val encBytes = Base64.decode(encBase64.toByteArray(), Base64.DEFAULT)
        return String(cipher.doFinal(encBytes))
    }

	@JvmStatic
	fun encryptAes(plainText: String, salt: String): String {
        val cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val key = "AES_KEY_PLACEHOLDER".toByteArray().copyOf(16)
        val ivBase = salt.toByteArray().copyOf(16)
        val ivSpec  = IvParameterSpec(ivBase)
        val secretKey = SecretKeySpec(key, "AES")

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val encBytes = cipher.doFinal(plainText.toByteArray())

        // Base64.DEFAULT inserts line breaks, which decryptAes's DEFAULT decode accepts.
        return Base64.encodeToString(encBytes, Base64.DEFAULT)
    }

        /**
         * Volatile so a thread taking the unlocked fast path sees a fully published handler.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        @JvmStatic
        fun getMainHandler(): Handler? {
            if (mainHandler != null) {
                return mainHandler!!
            }
            synchronized(SecureStrings::class.java) {
                // Checked again under the lock so concurrent first callers create only one
                // handler.
                if (mainHandler == null) {
                    mainHandler = ActionDialogUtils.createHandler(Looper.getMainLooper())
                }
                return mainHandler!!
            }
        }
    }
}
