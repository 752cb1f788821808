/*
 * Binds the preset edit screen to a PresetEditViewModel and routes its four buttons back to it.
 * The view model's editMode and presetNameFlow StateFlows are watched under local field ids 0 and
 * 1. A change sets a dirty bit, and the next executeBindings() pass redraws only what that bit
 * covers. When the mode is ADD, positiveButton and secondButton are shown; when it is EDIT,
 * negativeButton and firstButton are shown. Clicks come back through DispatchingClickListener into
 * onAction(), which reads the current view model at click time. The included inc_chips layout,
 * held as includeBar, gets the same view model and lifecycle owner, and it is rebound after this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.bookshelf.EditMode;
import app.bookshelf.FlowEmitLambda;
import app.bookshelf.PresetEditViewModel;
import app.listener.DispatchingClickListener;
import app.premium3.ShareEvent;
import app.premium3.ShareEventLogger;
import app.view.UiUtils;
import listeners.ViewActionHandler;

import java.util.Arrays;

public final class EditPresetBinding extends ContentBinding implements ViewActionHandler {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        // There are 14 mapped view slots, and slot 6 is filled by the included inc_chips layout,
        // which becomes includeBar.
        includes = new ViewDataBinding.IncludedLayouts(14);
        final String[] includeIncChips0 = new String[]{ "inc_chips"};
        final int[] includeIncChips1 = new int[]{ 6};
        final int[] includeIncChips2 = new int[]{ 2131558718};
        includes.setIncludes(0, includeIncChips0, includeIncChips1, includeIncChips2);
        // These views are found by id rather than by binding tag, and they land in slots 7 to 13;
        // slots 7, 12 and 13 are passed to the superclass, while slots 8 to 11 are mapped but not
        // kept by this class.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363711, 7);
        viewIdMap.put(2131363340, 8);
        viewIdMap.put(2131363343, 9);
        viewIdMap.put(2131363342, 10);
        viewIdMap.put(2131363335, 11);
        viewIdMap.put(2131363025, 12);
        viewIdMap.put(2131363333, 13);
    }

    /**
     * Bits: 0x1 editMode changed, 0x2 presetNameFlow changed, 0x4 includeBar changed, 0x8 dialog
     * replaced, 0x10 full rebind from invalidateAll().
     */
    public long mDirtyFlags;
    public final DispatchingClickListener mCallback3;
    public final DispatchingClickListener mCallback1;
    public final DispatchingClickListener mCallback4;
    public final DispatchingClickListener mCallback2;

    public EditPresetBinding(final View root) {
        // mapBindings() walks the view tree once and fills the 14-slot array, and the private
        // constructor then casts each slot it needs.
        this(root, mapBindings(null, root, 14, EditPresetBinding.includes, EditPresetBinding.viewIdMap));
    }

    // Receives the views mapped once from the layout.
    private EditPresetBinding(final View root, final Object[] bindings) {
        super(null, root
                , (Button) bindings[3]
                , (FileNameFormatBinding) bindings[6]
                , (Button) bindings[1]
                , (TextInputLayout) bindings[12]
                , (TextInputEditText) bindings[13]
                , (TextView) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[2]
                , (MaterialToolbar) bindings[7]
        );
        // Until invalidateAll() runs at the end of the constructor, every bit reads as dirty.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.positiveButton.setTag(null);
        // Making includeBar a contained binding routes its rebind requests through this binding.
        final ViewDataBinding container = this.includeBar;
        if (container != null) {
            setContainedBinding(container);
        }
        this.negativeButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.presetNameView.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // Ids 1 to 4 are the cases onAction switches on: 1 negativeButton, 2 secondButton, 3
        // positiveButton, 4 firstButton, as attached in executeBindings().
        this.mCallback3 = new DispatchingClickListener(this, 3, 4);
        this.mCallback1 = new DispatchingClickListener(this, 1, 4);
        this.mCallback4 = new DispatchingClickListener(this, 4, 4);
        this.mCallback2 = new DispatchingClickListener(this, 2, 4);
        // This call must follow the listener fields, because the full-rebind bit 0x10 it sets is
        // what makes executeBindings() attach them.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PresetEditViewModel dialog = this.mDialog;
        String presetNameViewNameHintTextInputLayoutVMPresetNameDo = null;
        boolean dialogEditModeADD = false;
        boolean dialogEditModeEDIT = false;
        kotlinx.coroutines.flow.StateFlow dialogPresetNameFlow = null;
        kotlinx.coroutines.flow.StateFlow dialogEditMode = null;
        EditMode dialogEditModeADDDialogEditModeEDIT = null;

        // Each mask is the bits that can change a value: 0x19 (editMode, dialog, full) and 0x1a
        // (presetNameFlow, dialog, full). For example, if only presetNameFlow emits, the flags are
        // 0x2, so only the text is reset and button visibility is left as it was.
        if (((dirtyFlags & 0x1bL) != 0)) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (dialog != null) {
                        dialogEditMode = dialog.editMode;
                    }
                    // Local field id 0 must match the case in onFieldChange() that sets bit 0x1.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, dialogEditMode);

                    if (dialogEditMode != null) {
                        dialogEditModeADDDialogEditModeEDIT = (EditMode) dialogEditMode.getValue();
                    }

                    // If the dialog, its flow or its value is null, both flags stay false, and all
                    // four buttons get false.
                    dialogEditModeADD = (dialogEditModeADDDialogEditModeEDIT) == (EditMode.ADD);
                    dialogEditModeEDIT = (dialogEditModeADDDialogEditModeEDIT) == (EditMode.EDIT);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (dialog != null) {
                        dialogPresetNameFlow = dialog.presetNameFlow;
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, dialogPresetNameFlow);

                    if (dialogPresetNameFlow != null) {
                        presetNameViewNameHintTextInputLayoutVMPresetNameDo = (String) dialogPresetNameFlow.getValue();
                    }
            }
        }
        // Listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.positiveButton.setOnClickListener(mCallback3);
            this.negativeButton.setOnClickListener(mCallback1);
            this.firstButton.setOnClickListener(mCallback4);
            this.secondButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            UiUtils.setVisible(this.positiveButton, dialogEditModeADD);
            UiUtils.setVisible(this.negativeButton, dialogEditModeEDIT);
            UiUtils.setVisible(this.firstButton, dialogEditModeEDIT);
            UiUtils.setVisible(this.secondButton, dialogEditModeADD);
        }
        // The include is handed the same view model whenever the dialog is replaced or on a full
        // rebind.
        if ((dirtyFlags & 0x18L) != 0) {
            this.includeBar.setDialog(dialog);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.presetNameView, presetNameViewNameHintTextInputLayoutVMPresetNameDo);
        }
        // The included binding's pending work runs after this binding's own views have been
        // updated.
        executeBindingsOn(this.includeBar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (this.includeBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so it replaces the all-ones value set in the
            // constructor with just the full-rebind bit.
            mDirtyFlags = 0x10L;
        }
        this.includeBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 106 is accepted; any other id returns false and changes nothing.
        if (106 == variableId) {
            setDialog((PresetEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setDialog(PresetEditViewModel Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's property 106 are told before the rebind is requested.
        notifyPropertyChanged(106);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the include's flow registrations follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the data binding runtime that a rebind is needed; ids other than 0
        // to 2 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogEditMode((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeDialogPresetNameFlow((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 2 :
                return onChangeIncludeBar((FileNameFormatBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogEditMode(kotlinx.coroutines.flow.StateFlow DialogEditMode, int fieldId) {
        // Only fieldId 0 counts; StateFlow registrations report their emissions with that id.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogPresetNameFlow(kotlinx.coroutines.flow.StateFlow DialogPresetNameFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBar(FileNameFormatBinding IncludeBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAction(final int viewId, final View view) {
        // The view model is read at click time, and if it is null, every case does nothing.
        final PresetEditViewModel dialog = mDialog;
        switch(viewId) {
            // Id 1 comes from negativeButton, which is visible in EDIT mode. It logs a delete
            // event tagged with the export type's name, then starts FlowEmitLambda with argument 2
            // in the view model's scope.
            case 1: {
                if (dialog != null) {
                    final ShareEventLogger eventLogger = dialog.eventLogger;
                    final kotlin.Pair[] formatPairs = new kotlin.Pair[1];
                    final String nameForEvent = dialog.exportType.getNameForEvent();
                    formatPairs[0] = new kotlin.Pair("format", nameForEvent);
                    // Arrays.copyOf passes a one-element copy as the varargs array.
                    eventLogger.logEvent(ShareEvent.EDIT_PRESET_DELETE, Arrays.copyOf(formatPairs, 1));
                    // The coroutine runs in viewModelScope, so it is cancelled when the view model
                    // is cleared.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(dialog), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FlowEmitLambda(dialog, null, 2));
                }
                break;
            }
            // Ids 2 (secondButton, shown in ADD) and 4 (firstButton, shown in EDIT) both call
            // saveChanges().
            case 2: {
                if (dialog != null) {
                    dialog.saveChanges();
                }
                break;
            }
            // Id 3 comes from positiveButton, which is visible in ADD mode, and it asks the view
            // model to close.
            case 3: {
                if (dialog != null) {
                    dialog.requestClose();
                }
                break;
            }
            case 4: {
                if (dialog != null) {
                    dialog.saveChanges();
                }
                break;
            }
            default: {
            }
        }
    }
}
