/*
 * Enables the folder picker's confirm button only while a folder is bound, and on confirm hands
 * the dialog's selected folder to the dialog's onFolderPicked callback. setDialog and setFolder
 * each store their variable, set a dirty bit and request a rebind, and executeBindings() consumes
 * the bits under the lock. The constructor maps five slots, clears the root and button tags and
 * builds the click listener before it calls invalidateAll(), so the first pass attaches the
 * listener and disables the button until a folder is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.FolderPickerDialog;

import app.listener.DispatchingClickListener;
import model.Book;
import listeners.ViewActionHandler;

/**
 * mDirtyFlags bits: 1 = dialog changed, 2 = folder changed, 4 = first pass after invalidateAll().
 */
public final class FolderPickerBinding extends FolderPickerBindingBase implements ViewActionHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final DispatchingClickListener mConfirmCallback;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363711, 2);
        sViewsWithIds.put(2131363063, 3);
        sViewsWithIds.put(2131362874, 4);
    }

    public FolderPickerBinding(View view) {
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private FolderPickerBinding(View view, Object[] bindings) {
        super(null, view, (LinearLayout) bindings[4], (RecyclerView) bindings[3], (MaterialButton) bindings[1],
                (MaterialToolbar) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(view);
        this.mConfirmCallback = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void onAction(int id, View view) {
        // A null dialog drops the click. A null callback skips only the invoke, and y(false,
        // false) still runs. The folder passed on is the dialog's selectedFolder, not this
        // binding's folder variable.
        FolderPickerDialog folderPickerDialog = this.dialog;
        if (folderPickerDialog != null) {
            kotlin.jvm.functions.Function1 callback = folderPickerDialog.onFolderPicked;
            if (callback != null) {
                callback.invoke(folderPickerDialog.selectedFolder);
            }
            folderPickerDialog.y(false, false);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Book book = this.folder;
        // Mask 6 covers bits 2 and 4. Example: setFolder(null) sets bit 2, hasFolder stays false
        // and the button is disabled, while a non-null Book enables it. setDialog alone (bit 1)
        // leaves the button as it was.
        long folderChanged = 6L & dirtyFlags;
        boolean hasFolder = false;
        if (folderChanged != 0L && book != null) {
            hasFolder = true;
        }
        if (folderChanged != 0L) {
            this.confirmButton.setEnabled(hasFolder);
        }
        // Bit 4 is set only by invalidateAll(), so the click listener is attached once per invalidateAll().
        if ((dirtyFlags & 4L) != 0L) {
            this.confirmButton.setOnClickListener(this.mConfirmCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so observed changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void setDialog(FolderPickerDialog folderPickerDialog) {
        this.dialog = folderPickerDialog;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void setFolder(Book book) {
        this.folder = book;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(77);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (28 == variableId) {
            setDialog((FolderPickerDialog) value);
            return true;
        }
        if (77 == variableId) {
            setFolder((Book) value);
            return true;
        }
        // Ids other than 28 and 77 are ignored and return false. A value of the wrong type throws
        // ClassCastException at the cast.
        return false;
    }
}
