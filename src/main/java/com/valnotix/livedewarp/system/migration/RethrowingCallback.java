package com.valnotix.livedewarp.system.migration;

/**
 * Ignores progress and success. Any error is rethrown unchanged, checked or not.
 */
public final class RethrowingCallback implements MigrationCallback {
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Throwable error) {
        // sneakyThrow never returns; this throw only lets the method type-check.
        throw sneakyThrow(error);
    }

    @Override
    public final void onProgress(int current, int total) {
    }

    // Rethrows the throwable unchanged, even if it is a checked one.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
