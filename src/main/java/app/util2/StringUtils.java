package app.util2;

import java.util.regex.Pattern;

public abstract class StringUtils {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * <p> Returns the index within {@code str} of the first occurrence
     * of the specified substring, starting at the specified index.</p>
     *
     * @param startPos  The start position, negative treated as zero
     * @param str The {@code String} to check.
     * @param searchStr  The substring to find
     *
     * @return The first index of the substring, -1 if no match or null input.
     */
    public static int indexOf(final int startPos, final String str, final String searchStr) {      
      // Either argument being null gives -1 (no match).
      if (str == null || searchStr == null) 
      {
        return -1;
      }
      
      // String.indexOf treats a negative start as 0 and returns -1 for a start past the end.
      return str.indexOf(searchStr.toString(), startPos);
    }

    /**
     * Replaces all occurrences of a String within another String.
     *
     * <p>A {@code null} reference passed to this method is a no-op.</p>
     *
     * <pre>
     * 
     *  StringUtils.replace(null, *, *)        = null
     *  StringUtils.replace("", *, *)          = ""
     *  StringUtils.replace("aba", null, null) = "aba"
     *  StringUtils.replace("aba", "a", null)  = "aba"
     *  StringUtils.replace("aba", "a", "")    = "b"
     *  StringUtils.replace("aba", "a", "z")   = "zbz"
     * </pre>
     *
     * @param text  the String to search and replace in, may be null
     * @param searchString  the String to search for, may be null
     * @param replacement  the String to replace it with, may be null
     * @return the text with any replacements processed,
     *  {@code null} if null String input
     */
    public static String replace(final String text, final String searchString, final String replacement) {
        // An empty search string returns text unchanged; otherwise it would match at every
        // position without moving forward.
        if (text == null || text.length() == 0 || searchString == null || searchString.length() == 0
                || replacement == null) {
            return text;
        }
        int start = 0;
        int end = indexOf(start, text, searchString);
        if (end == -1) {
            return text;
        }
        final int replLength = searchString.length();
        // Extra capacity is 16 times the growth per match. For example, "a" replaced by "xyz" adds
        // 32; a shorter replacement adds 0.
        final int increase = Math.max(replacement.length() - replLength, 0) * 16;
        final StringBuilder buf = new StringBuilder(text.length() + increase);
        // max starts at -1 and only goes down, so the break is not reached for any realistic count
        // and every occurrence is replaced.
        int max = -1;
        while (end != -1) {
            buf.append(text, start, end);
            buf.append(replacement);
            // The search resumes after the match, so overlapping matches are not replaced. For
            // example, replace("aaa", "aa", "b") gives "ba".
            start = end + replLength;
            if (--max == 0) {
                break;
            }
            end = indexOf(start, text, searchString);
        }
        // Copies the text after the last match.
        buf.append(text, start, text.length());
        return buf.toString();
    }

}
