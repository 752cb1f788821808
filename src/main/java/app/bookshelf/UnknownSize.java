/*
 * Shared FileSize for an unknown size; getSize always returns null.
 */
package app.bookshelf;

public final class UnknownSize implements FileSize {
    public static final UnknownSize UNKNOWN = new UnknownSize();

    @Override
    public final Long getSize() {
        return null;
    }
}
