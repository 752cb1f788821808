// Maps the decompiled Hilt name components.ViewModelHelper onto dagger.hilt.android.internal.managers.SavedStateHandleHolder (final, so wrapped): isReady() = isInvalid(), initialize(extras) = setExtras(extras), clear() = clear().
package components;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ViewModelHelper {
    private final SavedStateHandleHolder holder;
    /** The creation extras last handed to the holder (null after clear()). */
    public Object extras;

    public ViewModelHelper(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    /** True while the holder still needs the activity's creation extras. */
    public boolean isReady() {
        return holder.isInvalid();
    }

    public void initialize(CreationExtras creationExtras) {
        extras = creationExtras;
        holder.setExtras(creationExtras);
    }

    public void clear() {
        extras = null;
        holder.clear();
    }
}
