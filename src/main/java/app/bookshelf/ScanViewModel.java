package app.bookshelf;

/**
 * PositionViewModel subclass that adds no members of its own.
 */
public final class ScanViewModel extends PositionViewModel {
}
