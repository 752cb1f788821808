/*
 * Adapts two unrelated callback interfaces onto one object: as a Consumer it forwards a Button to
 * AbsMessageTextView.a, and as a Task Continuation it may replace a finished task with one built
 * by IntentTaskFactory. The constructor used decides which method may be called, since each method
 * casts target and payload to that constructor's types.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView;
import com.dordavel.com.annimon.stream.function.Consumer;

import app.adapters.ActionDispatcher;
import io.channel.plugin.android.model.api.Button;

public final class MessageActionHandler implements Continuation, Consumer {
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public MessageActionHandler(Context target, Intent payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public MessageActionHandler(AbsMessageTextView target, boolean flag, String payload) {
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override // com.dordavel.com.annimon.stream.function.Consumer
    public void accept(Object value) {
        AbsMessageTextView target = (AbsMessageTextView) this.target;
        String payload = (String) this.payload;
        Button button = (Button) value;
        AbsMessageTextView.a(target, flag, payload, button);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Context target = (Context) this.target;
        Intent payload = (Intent) this.payload;
        // Any result other than 402 passes the incoming task through unchanged; only 402 builds a
        // replacement task from the stored Context, Intent and flag.
        if (((Integer) task.getResult()).intValue() != 402) {
            return task;
        }
        return IntentTaskFactory.create(target, payload, flag)
                .continueWith(new com.bumptech.glide.f_2(1), new ActionDispatcher(17))
                ;
    }
}
