/*
 * Stateless pointer-input handler, shared through INSTANCE, that runs gesture detection in the
 * given pointer scope.
 */
package app.ui.compose;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import scaffold.AlertScaffold;
import text.span.ArgumentMapper;

public final class PointerInputHandler implements PointerInputEventHandler {
    public static final PointerInputHandler INSTANCE = new PointerInputHandler();

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation $completion) {
        Object result = AlertScaffold.detectGestures(pointerInputScope, null, new ArgumentMapper(3), $completion, 7);
        // When detectGestures suspends, the suspension marker is handed back so the coroutine
        // resumes later; any other result completes as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
