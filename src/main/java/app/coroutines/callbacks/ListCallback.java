/*
 * Receives the outcome of an operation that yields a list, through separate methods for items,
 * errors and completion.
 */
package app.coroutines.callbacks;

import java.util.List;

public interface ListCallback {

    void onDone();

    void onError();

    void onItems(List list);

}
