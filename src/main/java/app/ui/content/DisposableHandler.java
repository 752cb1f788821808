/*
 * Implements Disposable and holds one kind number given at construction, which dispose reads into
 * a local.
 */
package app.ui.content;

import app.coroutines.Disposable;

public final class DisposableHandler implements Disposable {
    public final int kind;

    public DisposableHandler(int kind) {
        this.kind = kind;
    }

    private final void release() {
    }

    private final void reset() {
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
    }
}
