package app.bridge2;

import android.os.Handler;

import androidx.lifecycle.K_2;
import androidx.lifecycle.P;

import animation.DispatchTask;
import app.functions.k;

public final class ConditionalPostObserver implements P {
    public final k sourceAction;
    public final k predicate;
    public final Handler handler;
    public final K_2 lifecycleOwner;

    public ConditionalPostObserver(k sourceAction, k predicate, Handler handler, K_2 lifecycleOwner) {
        this.sourceAction = sourceAction;
        this.predicate = predicate;
        this.handler = handler;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void a(Object obj) {
        this.sourceAction.invoke(obj);
        if (((Boolean) this.predicate.invoke(obj)).booleanValue()) {
            DispatchTask task = new DispatchTask(27, lifecycleOwner, this);
            handler.post(task);
        }
    }
}
