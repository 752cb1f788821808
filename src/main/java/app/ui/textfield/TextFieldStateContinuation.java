/*
 * Continuation with no owner field: on resume it saves the value in result, sets label's sign bit
 * and returns a_2.a(null, null, this).
 */
package app.ui.textfield;

import coroutine.ContinuationBase;
import coroutine.context.Continuation2;

public final class TextFieldStateContinuation extends ContinuationBase {

    public int label;
    public Object result;

    public TextFieldStateContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.material3.internal.a_2.a(null, null, this);
    }
}
