/*
 * Page and book helpers plus several standalone utilities. The Page extensions resolve a page's
 * relative path against FileUtils.getElveDexDirectory(), turn it into a folder id or display name
 * through BookFileUtils, and query AppDatabase for the book name, processing state and trash
 * entries. Book.deleteIfEmpty removes a book directory that holds no files. The remaining
 * functions are unrelated to each other: combining camera state callbacks, radix and character
 * checks, a child-view lookup, an enum-to-value mapper, float-pair packing and an overflow-aware
 * multiply-then-divide by 10^9.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.view.View
import android.view.ViewGroup
import app.file.FileUtils
import app.util.AppUtils
import arithmetic.DivisionResult
import model.Book
import callback.EmptyStateCallback
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import filesystem.FileRemover
import java.io.File
import java.util.ArrayList
import com.valnotix.elvedex.data.type.HandwritingRemovalState

/**
 * Sits next to the page file in the same directory, with ".origin" appended to the full relative
 * path.
 */
fun Page.getOriginFile(): File {
    val directory = FileUtils.getElveDexDirectory()
    return File(directory, "${path}.origin")
}

/**
 * The folder of a page path (book_<id>/<bucket>/<name>); paths that do not parse as a page path map
 * to folder id 0.
 */
fun Page.getFolderId(): Long =
    BookFileUtils.parsePagePath(path)?.bookId ?: 0

/**
 * Uses parseBookPath, not the parsePagePath used for the folder id, and falls back to the raw path
 * when it does not parse.
 */
fun Page.getPageDisplayName(): String {
    return BookFileUtils.parseBookPath(path)?.name ?: path
}

/**
 * walkBottomUp visits every nested entry, so the directory is deleted only when no regular file
 * exists at any depth; empty subdirectories alone still count as empty.
 */
fun Book.deleteIfEmpty() {
    val dir = File(FileUtils.getElveDexDirectory(), BookFileUtils.bookDirName(id))
    val allFileRemoved = dir.walkBottomUp().none { it.isFile }
    if (allFileRemoved) {
        FileRemover.deleteDirectory(dir)
    }
}

/**
 * Looks the book up by folder id and substitutes "UnknownFolder" when none is found, giving for
 * example "Receipts/scan1,3 - 2020-01-02 10:00:00".
 */
fun Page.displayName(): String {
    val book = AppDatabase.getInstance().bookDao().getBook(getFolderId())
    return "${book?.name ?: "UnknownFolder"}/${getPageDisplayName()},${pageNo} - ${app.util3.AppUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss")}"
}

fun Page.getPageFile(): File {
    return File(FileUtils.getElveDexDirectory(), path)
}

/**
 * Otherwise it returns true when any one of three conditions holds; all three are computed before
 * they are combined.
 */
fun Page.isAllProcessFinished(): Boolean {
    // Returns true at once when OCR is not finished; only otherwise are the briderio, trash and
    // handwriting checks made.
    if (!AppUtils.isOcrFinished(ocrState)) return true
    // Get dewarping state
    val dewarping =
        AppDatabase.getInstance().pageDao().getPage(path)?.briderioState?.takeIf { !AppUtils.isBriderioFinished(it) } != null

    // Any trash row for this path counts, whatever its contents.
    val rotHflip =
        AppDatabase.getInstance().trashDao().existsByPagePath(this.path)

    // Only PROCESSING counts here; other handwriting states do not.
    val handWRmoval = handwritingRemovalState == HandwritingRemovalState.PROCESSING
    return dewarping || rotHflip || handWRmoval
}

/**
 * Returns without change when the path does not parse or the page is already in the target folder;
 * otherwise only the path property is reassigned, keeping the file name.
 */
fun Page.moveToFolder(folder: Book) {
    val parsed = BookFileUtils.parseBookPath(path) ?: return
    val fileName = parsed.name
    if (parsed.id == folder.id) return
    val newPath = BookFileUtils.bookFilePath(folder.id, fileName)
    this.path = newPath
}

/**
 * Zero callbacks give an EmptyStateCallback, one is returned as is, and two or more are wrapped in
 * a single combined callback.
 */
fun combineCallback(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
    if (callbacks.isEmpty()) return EmptyStateCallback()
    if (callbacks.size == 1) return callbacks[0]
    return androidx.camera.camera2.internal.CameraDeviceStateCallbacks.createComboCallback(callbacks)
}

/**
 * Accepts 2 through 36 inclusive; 1 and 37 both throw.
 */
fun checkRadix(radix: Int) {
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
}

fun Char.isWhitespaceChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * With ignoreCase, the chars also match when their uppercase forms match, or when those uppercase
 * forms lowercase to the same char.
 */
fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) return true
    if (!ignoreCase) return false
    return first.uppercaseChar() == second.uppercaseChar() || 
           first.uppercaseChar().lowercaseChar() == second.uppercaseChar().lowercaseChar()
}

/**
 * Searches only the children of a ViewGroup, each through its own findViewById, so the given view
 * itself is never matched and a non-group returns null.
 */
fun findViewByIdRecursive(id: Int, view: View): View? {
    if (view !is ViewGroup) return null
    val capacity = view.childCount
    for (idx in 0 until capacity) {
        val v = view.getChildAt(idx)
        val retV = v.findViewById<View>(id)
        if (retV != null) return retV
    }
    return null
}

/**
 * Subclasses supply the enum class and the forward mapping; the reverse mapping is derived from
 * them.
 */
abstract class EnumValueMapper<T, E : Enum<E>> internal constructor() {

    abstract val enumClass: Class<E>

    abstract fun mapEnumToValue(from: E): T

    /**
     * Linear scan in declaration order, so when two constants map to equal values the first
     * declared one wins; null when nothing matches or enumConstants is null.
     */
    open fun mapValueToEnum(to: T): E? {
        val constants = enumClass.enumConstants
        if (constants != null) {
            for (constant in constants) {
                if (mapEnumToValue(constant) == to) return constant
            }
        }
        return null
    }

    open fun toValue(t: E): T = mapEnumToValue(t)
}

/**
 * Packs two non-null Float into one Long.
 */
inline fun packFloatPair(first: Float, second: Float): Long =
    (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * A packed pair of NaN floats marks an unspecified value.
 */
fun isSpecified(packedValue: Long): Boolean =
    (packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L

/**
 * Computes (first * second) / 1_000_000_000 as quotient and remainder
 * without overflowing the intermediate product.
 */
fun multiplyDivideByBillion(first: Long, second: Long): DivisionResult {
    // If either factor is zero, the code falls through to the final (0, 0).
    if (first != 0L && second != 0L) {
        // Acts as 0 for non-negative and -1 for negative second, a sign extension used in the
        // 128-bit product below.
        var secondSign = -1L
        // Product, or 0 when it overflows a long
        val product: Long = if (second == -1L) {
            if (first != Long.MIN_VALUE) -first else 0L
        } else if (second == 1L) {
            first
        } else {
            val result = first * second
            // Division undoes the multiplication only when no overflow happened.
            if (result / second != first) 0L else result
        }
        if (product != 0L) {
            // Truncating / and % give the remainder the product's sign; for example 1_500_000_001
            // * 3 = 4_500_000_003 gives (4, 500_000_003).
            return DivisionResult(product / 1000000000L, product % 1000000000L)
        }
        // An overflowing product divided by exactly 10^9 is just the other factor with no
        // remainder.
        if (second == 1000000000L) {
            return DivisionResult(first, 0L)
        }
        if (first == 1000000000L) {
            return DivisionResult(second, 0L)
        }
        // 0 or -1, the same sign extension as secondSign.
        val firstSign = if (first >= 0L) 0L else -1L
        if (second >= 0L) {
            secondSign = 0L
        }
        // 128-bit product built from 32-bit halves
        val firstLow = first and 0xffffffffL
        val firstHigh = (first shr 32) and 0xffffffffL
        val secondLow = second and 0xffffffffL
        val secondHigh = (second shr 32) and 0xffffffffL
        // Folds the high-half product and the sign-extension terms into the part of the product
        // that lands at bit 64 and above.
        val cross = secondSign * firstLow + (firstHigh * secondHigh + firstSign * secondLow)
        val highLow = firstHigh * secondLow
        val lowHigh = secondHigh * firstLow
        val lowLow = firstLow * secondLow
        // Collects bits 32 to 63 of the partial products; any carry above bit 31 moves into upper.
        val middle = (highLow and 0xffffffffL) + (lowHigh and 0xffffffffL) + ((lowLow shr 32) and 0xffffffffL)
        val upper = ((middle shr 32) and 0xffffffffL) + (cross and 0xffffffffL) +
            ((highLow shr 32) and 0xffffffffL) + ((lowHigh shr 32) and 0xffffffffL)
        // lowBits holds bits 0 to 63 and highBits bits 64 to 127 of the signed product.
        var lowBits = ((middle and 0xffffffffL) shl 32) or (lowLow and 0xffffffffL)
        var highBits = (upper and 0xffffffffL) or
            ((((upper shr 32) and 0xffffffffL) + ((cross shr 32) and 0xffffffffL) +
                ((firstHigh * secondSign + firstSign * secondHigh) and 0xffffffffL)) shl 32)
        // The top bit of the 128-bit value gives the product's sign.
        val sign = if (((highBits shr 63) and 1L) == 1L) -1 else 1
        // Two's-complement negation across both words: invert both, add one to the low word, and
        // carry into the high word when the low word wraps to zero.
        if (sign == -1) {
            lowBits = lowBits.inv() + 1L
            highBits = highBits xor -1L
            if (lowBits == 0L) {
                highBits += 1L
            }
        }
        // Long division of the 128-bit magnitude by 10^9
        var quotient = 0L
        var remainder = 0L
        for (bit in 127 downTo 0) {
            remainder = (remainder shl 1) or ((if (bit < 64) lowBits shr bit else highBits shr (bit - 64)) and 1L)
            if (remainder >= 1000000000L || remainder < 0L) {
                remainder -= 1000000000L
                // A quotient bit at position 63 or higher cannot be held in a signed long.
                if (bit >= 63) {
                    throw ArithmeticException("The result of a multiplication followed by division overflows a long")
                }
                quotient = quotient or (1L shl bit)
            }
        }
        val signLong = sign.toLong()
        // Both parts take the product's sign, matching the truncating fast path above.
        return DivisionResult(quotient * signLong, signLong * remainder)
    }
    return DivisionResult(0L, 0L)
}
