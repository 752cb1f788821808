/*
 * Size result that may be unknown; implementations return null from getSize in that case.
 */
package app.bookshelf;

public interface FileSize {
    Long getSize();
}
