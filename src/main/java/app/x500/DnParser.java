/*
 * Tokenizes an X.500 distinguished name in its RFC 2253 string form, one position at a time.
 * readAttributeType returns the next attribute type and leaves cursor at the start of its value.
 * nextChar decodes a backslash escape, and readHexPair turns two hex digits into a byte value.
 * They share cursor, the token bounds and chars, and throw IllegalStateException on malformed or
 * truncated input.
 */
package app.x500;

import javax.security.auth.x500.X500Principal;

public final class DnParser {
    /**
     * Index into chars of the character being examined; nextChar and readAttributeType advance it.
     */
    public int cursor;
    public int tokenStart;
    public int tokenEnd;
    public int mark;
    public char[] chars;
    public final String name;
    public final int length;

    public DnParser(X500Principal x500Principal) {
        // The RFC 2253 form escapes special characters with a backslash, which is the syntax
        // nextChar decodes.
        this.name = x500Principal.getName("RFC2253");
        this.length = this.name.length();
    }

    public final int readHexPair(int i5) {
        int i10 = i5 + 1;
        int i11 = this.length;
        String str = this.name;
        // Both digits must be in range, so i5 + 1 must be below length; otherwise the DN is
        // reported malformed. Digits map by subtracting 48 for '0'-'9', 87 for 'a'-'f' and 55 for
        // 'A'-'F', so "4A" gives (4 << 4) + 10 = 74.
        if (i10 < i11) {
            i11 = this.chars[i5];
            if (i11 < 48 || i11 > 57) {
                if (i11 < 97 || i11 > 102) {
                    if (i11 < 65 || i11 > 70) {
                        throw new IllegalStateException("Malformed DN: " + str);
                    }
                    i11 -= 55;
                } else {
                    i11 -= 87;
                }
            } else {
                i11 -= 48;
            }
            i10 = this.chars[i10];
            if (i10 < 48 || i10 > 57) {
                if (i10 < 97 || i10 > 102) {
                    if (i10 < 65 || i10 > 70) {
                        throw new IllegalStateException("Malformed DN: " + str);
                    }
                    i10 -= 55;
                } else {
                    i10 -= 87;
                }
            } else {
                i10 -= 48;
            }
            return (i11 << 4) + i10;
        }
        throw new IllegalStateException("Malformed DN: " + str);
    }

    public final char nextChar() {
        // Called with cursor on a backslash. It steps to the escaped character and throws if the
        // backslash was the last character.
        int i5 = this.cursor + 1;
        this.cursor = i5;
        int i10 = this.length;
        if (i5 != i10) {
            char c5 = this.chars[i5];
            // Escaped special characters come back as they are, with cursor left on them.
            if (c5 == ' ' || c5 == '%' || c5 == '\\' || c5 == '_' || c5 == '\"' || c5 == '#') {
                return c5;
            }
            switch (c5) {
                case '*':
                case '+':
                case ',':
                    return c5;
                default:
                    switch (c5) {
                        case ';':
                        case '<':
                        case '=':
                        case '>':
                            return c5;
                        default:
                            // Hex-escaped byte, possibly the lead byte of a UTF-8 sequence
                            int readHexPair = readHexPair(i5);
                            this.cursor++;
                            // After the pair, cursor sits on its second digit; values under 128
                            // are returned directly as ASCII.
                            if (readHexPair < 128) {
                                return (char) readHexPair;
                            }
                            // Lead bytes 192-223, 224-239 and 240-247 take one, two or three
                            // continuation bytes and keep 5, 4 or 3 payload bits. Any other byte
                            // from 128 up gives '?'.
                            if (readHexPair >= 192 && readHexPair <= 247) {
                                if (readHexPair <= 223) {
                                    i5 = 1;
                                    readHexPair &= 31;
                                } else if (readHexPair <= 239) {
                                    i5 = 2;
                                    readHexPair &= 15;
                                } else {
                                    i5 = 3;
                                    readHexPair &= 7;
                                }
                                for (int i11 = 0; i11 < i5; i11++) {
                                    int i12 = this.cursor + 1;
                                    this.cursor = i12;
                                    // Each continuation must be another backslash escape whose
                                    // byte has top bits 10, or the result is '?'. Example: \C3\A9
                                    // gives 195 & 31 = 3, then (3 << 6) + (169 & 63) = 233.
                                    if (i12 == i10 || this.chars[i12] != '\\') {
                                        return '?';
                                    }
                                    this.cursor = i12 + 1;
                                    int readHexPair2 = readHexPair(this.cursor);
                                    this.cursor++;
                                    if ((readHexPair2 & 192) != 128) {
                                        return '?';
                                    }
                                    readHexPair = (readHexPair << 6) + (readHexPair2 & 63);
                                }
                                return (char) readHexPair;
                            }
                            break;
                    }
                    return '?';
            }
        }
        throw new IllegalStateException("Unexpected end of DN: " + this.name);
    }

    public final String readAttributeType() {
        int i5;
        int i10;
        while (true) {
            i5 = this.cursor;
            i10 = this.length;
            // Leading spaces are skipped; reaching the end means no attribute is left, so null is
            // returned.
            if (i5 >= i10 || this.chars[i5] != ' ') {
                break;
            }
            this.cursor = i5 + 1;
        }
        if (i5 == i10) {
            return null;
        }
        this.tokenStart = i5;
        this.cursor = i5 + 1;
        int end;
        while (true) {
            end = this.cursor;
            if (end >= i10) {
                break;
            }
            char c5 = this.chars[end];
            if (c5 == '=' || c5 == ' ') {
                break;
            }
            this.cursor = end + 1;
        }
        if (end >= i10) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        this.tokenEnd = end;
        // Spaces between the type and '=' are allowed, but the next non-space character must be
        // '='.
        if (this.chars[end] == ' ') {
            int i11;
            while (true) {
                i11 = this.cursor;
                if (i11 >= i10) {
                    break;
                }
                char c6 = this.chars[i11];
                if (c6 == '=' || c6 != ' ') {
                    break;
                }
                this.cursor = i11 + 1;
            }
            if (i11 == i10 || this.chars[i11] != '=') {
                throw new IllegalStateException("Unexpected end of DN: " + this.name);
            }
        }
        // Steps past '=' and over any spaces, leaving cursor on the value's first character.
        this.cursor++;
        while (true) {
            int i12 = this.cursor;
            if (i12 >= i10 || this.chars[i12] != ' ') {
                break;
            }
            this.cursor = i12 + 1;
        }
        int tokenEnd = this.tokenEnd;
        int tokenStart = this.tokenStart;
        // Strips an "OID." prefix from the attribute type
        if (tokenEnd - tokenStart > 4) {
            char[] cArr = this.chars;
            if (cArr[tokenStart + 3] == '.') {
                char c7 = cArr[tokenStart];
                if ((c7 == 'O' || c7 == 'o') && (cArr[tokenStart + 1] == 'I' || cArr[tokenStart + 1] == 'i')
                        && (cArr[tokenStart + 2] == 'D' || cArr[tokenStart + 2] == 'd')) {
                    this.tokenStart = tokenStart + 4;
                }
            }
        }
        return new String(this.chars, this.tokenStart, tokenEnd - this.tokenStart);
    }
}
