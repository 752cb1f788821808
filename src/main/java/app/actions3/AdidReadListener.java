/*
 * Resumes a suspended coroutine with the ad ID string once the Adjust SDK's read callback delivers
 * it.
 */
package app.actions3;

import com.adjust.sdk.OnAdidReadListener;

public final class AdidReadListener implements OnAdidReadListener {
    public final coroutine.context.SafeContinuation continuation;

    public AdidReadListener(coroutine.context.SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void onAdidRead(String str) {
        this.continuation.resumeWith(str);
    }
}
