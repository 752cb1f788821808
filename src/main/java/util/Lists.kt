package util

/**
 * List helpers the decompiled text-layout code calls. item(n, list) is the n-th element counted
 * from the end (1 = the last), so a word's detected break is its last symbol's
 * (NoSuchElementException-like IndexOutOfBoundsException for a list shorter than n).
 */
object Lists {
    @JvmStatic
    fun <T> item(fromEnd: Int, list: List<T>): T = list[list.size - fromEnd]
}
