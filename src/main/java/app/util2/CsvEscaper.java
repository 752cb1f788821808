/*
 * Writes a CSV value wrapped in quotes, with each inner quote doubled, when it contains a comma,
 * quote, CR or LF, and writes it unchanged otherwise. translate handles the whole input in one
 * call and returns its code point count.
 */
package app.util2;

import java.io.IOException;
import java.io.StringWriter;

import app.text.TextTranslator;

/**
 * Translates a value using CSV escaping: values containing special
 * characters are quoted and inner quotes doubled.
 */
public final class CsvEscaper extends TextTranslator {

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
            throw new IllegalStateException("CsvEscaper should never reach the [1] index");
        }
        
        final String CSV_SEARCH_CHARS = QUOTE;
        final String CSV_ESCAPE = CSV_SEARCH_CHARS + CSV_SEARCH_CHARS;

        final String input = textDocument.toString();
        if (input != null && SPECIAL_CHARS != null)
        {
          final int inputLength = input.length();
          final int inputLast = inputLength - 1;
          final int searchLength = SPECIAL_CHARS.length;
          final int searchLast = searchLength - 1;
          for (int i = 0; i < inputLength; i++)
          {
            final char ch = input.charAt(i);
            for (int j = 0; j < searchLength; j++)
            {
              // A high surrogate matches only when it is the last search char or the next search
              // char equals the next input char; for the four chars listed, plain equality
              // decides.
              if (SPECIAL_CHARS[j] == ch && (!Character.isHighSurrogate(ch) || j == searchLast
                      || i < inputLast && SPECIAL_CHARS[j + 1] == input.charAt(i + 1)))
              {
                stringWriter.write(QUOTE);
                // Example: input a,"b is written as "a,""b".
                stringWriter.write(StringUtils.replace(textDocument.toString(), QUOTE, CSV_ESCAPE));
                stringWriter.write(QUOTE);
                return Character.codePointCount(textDocument, 0, textDocument.length());
              }
            }
          }
        }

        // Reached when no special char occurs, including for empty input.
        stringWriter.write(textDocument.toString());
        return Character.codePointCount(textDocument, 0, textDocument.length());
    }
}
