/*
 * Reverses CSV escaping for a whole value: if it starts and ends with a quote and the inside
 * contains a comma, quote, CR or LF, the outer quotes are stripped and doubled quotes collapsed;
 * otherwise the value is written unchanged. Either way it returns the code point count of the
 * original input.
 */
package app.util2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;

import app.text.TextTranslator;

/**
 * Reverses CSV escaping: quoted values containing special characters
 * lose their surrounding quotes and doubled quotes are collapsed.
 */
public final class CsvUnescaper extends TextTranslator {

    /**
     * The string representing a CSV double quote.
     */
    public static final String QUOTE = String.valueOf('"');

    /**
     * The CSV characters that require quoting.
     */
    public static final char[] SPECIAL_CHARS = new char[] {',', QUOTE.charAt(0), '\r', '\n'};

    @Override
    public final int translate(final CharSequence textDocument, final int textDocIndex, final StringWriter stringWriter) throws IOException {
        // Only index 0 is accepted, because a single call writes the entire input.
        if (textDocIndex != 0) {
            throw new IllegalStateException("CsvUnescaper should never reach the [1] index");
        }

        // A value lacking a quote at either end, such as abc or "abc, is passed through as is.
        if (textDocument.charAt(0) != QUOTE.charAt(0)
                ||  textDocument.charAt(textDocument.length() - 1) != QUOTE.charAt(0)) {
            stringWriter.write(textDocument.toString());
            return Character.codePointCount(textDocument, 0, textDocument.length());
        }
        // strip quotes
        
        String quoteless = textDocument.subSequence(1, textDocument.length() - 1).toString();
        
        // An empty inside, as from the input "", skips the search, so the two quotes are written
        // back unchanged.
        if (quoteless != null && quoteless.length() != 0
            && (SPECIAL_CHARS == null ? 0 : Array.getLength(SPECIAL_CHARS)) != 0) 
        {
          final int inputLength = quoteless.length();
          final int searchLength = SPECIAL_CHARS.length;
          final int inputLast = inputLength - 1;
          final int searchLast = searchLength - 1;
          for (int i = 0; i < inputLength; i++)
          {
            final char ch = quoteless.charAt(i);
            for (int j = 0; j < searchLength; j++)
            {
              if (SPECIAL_CHARS[j] == ch && (!Character.isHighSurrogate(ch) || j == searchLast
                      || i < inputLast && SPECIAL_CHARS[j + 1] == quoteless.charAt(i + 1)))
              {
                // Example: "a,""b" yields a,"b, written without the outer quotes.
                stringWriter.write(StringUtils.replace(quoteless, QUOTE + QUOTE, QUOTE));
                return Character.codePointCount(textDocument, 0, textDocument.length());
              }
            }
          }
        }

        // Quoted text whose inside has no special char, e.g. "abc", keeps its quotes.
        stringWriter.write(textDocument.toString());
      return Character.codePointCount(textDocument, 0, textDocument.length());
    }
}
