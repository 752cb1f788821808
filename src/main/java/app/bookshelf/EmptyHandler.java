package app.bookshelf;

import app.functions.TransformAction;

/**
 * TransformAction with no members of its own.
 */
public final class EmptyHandler implements TransformAction {
}
