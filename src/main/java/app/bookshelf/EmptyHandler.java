package app.bookshelf;

import androidx.lifecycle.Observer;

/**
 * Observer that does nothing: it only keeps a LiveData active while registered.
 */
public final class EmptyHandler implements Observer<Object> {
    public static final EmptyHandler INSTANCE = new EmptyHandler();

    @Override
    public void onChanged(Object value) {
    }
}
