/*
 * Receives fast-scroller drag events: whether the current scroll step is fast, and when a drag
 * ends.
 */
package com.valnotix.livedewarp.system;

public interface FastScrollListener {
    void onDragFinished();

    void onFastScrollChanged(boolean fast);
}
