// Maps the obfuscated Hilt name Be.h_2 (dagger.hilt.android.internal.managers.SavedStateHandleHolder)
// onto the real API: e() = isInvalid(), h(extras) = setExtras(extras). The field b is the holder's
// creation extras as the inlined clear() left them: an activity sets b = null in onDestroy; the
// real holder goes with its activity component.
package Be;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class h_2 {
    public final SavedStateHandleHolder holder;
    public Object b;

    public h_2(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    public boolean e() {
        return holder.isInvalid();
    }

    public void h(CreationExtras extras) {
        b = extras;
        holder.setExtras(extras);
    }
}
