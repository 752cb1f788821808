/*
 * Observer keyed by a kind number; onChanged changes no state for any kind.
 */
package app.bookshelf;

import androidx.lifecycle.Observer;

import com.valnotix.livedewarp.system.SystemStateHolder;

public final class ChangeObserver implements Observer {
    public final int kind;

    public ChangeObserver(int i) {
        this.kind = i;
    }

    private final void onNothing(Object obj) {
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Reading this static field loads SystemStateHolder if it is not loaded yet.
                ChangeObserver observer = SystemStateHolder.observer;
                break;
        }
    }
}
