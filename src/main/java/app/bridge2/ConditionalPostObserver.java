/*
 * Reacts to each observed value in two steps: the value is first passed to sourceAction and then
 * to predicate. Only when predicate returns true is a DispatchTask, built from code 27, the
 * LiveData and this observer, posted to the handler. The predicate must return a non-null Boolean,
 * or the unboxing throws.
 */
package app.bridge2;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import animation.DispatchTask;
import kotlin.jvm.functions.Function1;

public final class ConditionalPostObserver implements Observer {
    public final Function1 sourceAction;
    public final Function1 predicate;
    public final Handler handler;
    public final LiveData lifecycleOwner;

    public ConditionalPostObserver(Function1 sourceAction, Function1 predicate, Handler handler, LiveData lifecycleOwner) {
        this.sourceAction = sourceAction;
        this.predicate = predicate;
        this.handler = handler;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onChanged(Object obj) {
        this.sourceAction.invoke(obj);
        if (((Boolean) this.predicate.invoke(obj)).booleanValue()) {
            DispatchTask task = new DispatchTask(27, lifecycleOwner, this);
            handler.post(task);
        }
    }
}
