/*
 * Binds the preset list screen to an ExportPresetViewModel through two StateFlows: presets (local
 * id 0) and cancelFlag (local id 1). The flag selects between two states. When it is false,
 * thirdButton and the layout are offered, and the layout is shown only while there are fewer than
 * 30 presets. When it is true, firstButton and secondButton are shown and the others are hidden.
 * The four clicks come back through onAction(), which logs analytics events and either sets the
 * flag itself or calls the view model. Dirty bits set by flow changes or setViewModel() decide
 * which of these steps the next executeBindings() pass repeats.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBindingKtx;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.data.ExportType;
import com.valnotix.livedewarp.system.Analytics2;

import java.util.Arrays;
import java.util.List;

import analytics.EventNames;
import analytics.EditAction;
import analytics.FilenameScreen;
import app.bookshelf.ExportPresetViewModel;
import app.bookshelf.FlowEmitter;
import app.listener.DispatchingClickListener;
import app.premium3.EditScreenTracker;
import app.premium3.PresetEvent;
import app.view.UiUtils;
import listeners.ViewActionHandler;

public final class ExportSettingsBinding extends ExportOptionsBinding implements ViewActionHandler {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Views mapped by id fill slots 5 (toolbar) and 6 (recyclerView) of the seven slots.
        viewIdMap.put(2131363711, 5);
        viewIdMap.put(2131363337, 6);
    }

    /**
     * Bits: 0x1 presets changed, 0x2 cancelFlag changed, 0x4 view model replaced, 0x8 full rebind
     * from invalidateAll(). 0x10 and 0x20 are set only inside executeBindings() to record which way the cancel flag went.
     */
    public long mDirtyFlags;
    public final DispatchingClickListener mCallback100;
    public final DispatchingClickListener mCallback101;
    public final DispatchingClickListener mCallback99;
    public final DispatchingClickListener mCallback102;

    public ExportSettingsBinding(
             final View root) {
        this(root, mapBindings(null, root, 7, null, ExportSettingsBinding.viewIdMap));
    }

    // Receives the views mapped once from the layout.
    private ExportSettingsBinding(final View root, final Object[] bindings) {
        super(null, root
                , (LinearLayoutCompat) bindings[4]
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (Button) bindings[1]
                , (RecyclerView) bindings[6]
                , (MaterialToolbar) bindings[5]
        );
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.layout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(root);
        // Ids line up with onAction: 4 layout, 3 firstButton, 2 secondButton, 1 thirdButton, as
        // attached in executeBindings().
        this.mCallback100 = new DispatchingClickListener(this, 4, 4);
        this.mCallback101 = new DispatchingClickListener(this, 2, 4);
        this.mCallback99 = new DispatchingClickListener(this, 1, 4);
        this.mCallback102 = new DispatchingClickListener(this, 3, 4);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ExportPresetViewModel viewModel = this.mViewModel;
        boolean viewModelPresetSize = true;
        boolean viewModelCancelFlagValueInvViewModelCancelFlagValueAndViewModelPresetSize = false;
        kotlinx.coroutines.flow.StateFlow viewModelPresets = null;
        kotlinx.coroutines.flow.MutableStateFlow viewModelCancelFlag = null;

        boolean viewModelCancelFlagValue = false;
        boolean viewModelCancelFlagValueInvViewModelCancelFlagValue = false;
        List viewModelPresetsValue = null;

        // Mask 0xf means any input changed. The flag is re-read and re-registered, and null flows
        // or values unbox to false.
        if (((dirtyFlags & 0xfL) != 0)) {
            if (viewModel != null) {
                viewModelCancelFlag = viewModel.cancelFlag;
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCancelFlag);

            viewModelCancelFlagValue = safeUnbox(viewModelCancelFlag != null ? (Boolean) viewModelCancelFlag.getValue() : null);

            viewModelCancelFlagValueInvViewModelCancelFlagValue = !(viewModelCancelFlagValue);
            if ((dirtyFlags & 0xfL) != 0) {
                // Bit 0x20 (flag false) gates the presets read below, and 0x10 records the
                // opposite case.
                if(viewModelCancelFlagValueInvViewModelCancelFlagValue) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // Presets are read and registered only while the flag is false; otherwise
        // viewModelPresetSize is forced false.
        if (((dirtyFlags & 0x20L) != 0)) {
                if (viewModel != null) {
                    viewModelPresets = viewModel.presets;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPresets);

                if (viewModelPresets != null) {
                    viewModelPresetsValue = (List) viewModelPresets.getValue();
                }

                // A null list counts as size 0. For example, with 29 presets, 29 >= 30 is false,
                // so the layout stays visible; with 30 presets, it is hidden.
                if ((viewModelPresetsValue != null ? viewModelPresetsValue.size() : 0) >= 30) {
                    viewModelPresetSize = false;
                }
        }
        else {
            viewModelPresetSize = false;
        }

        // The layout is visible only when the flag is false and there are fewer than 30 presets.
        if ((dirtyFlags & 0xfL) != 0 && viewModelCancelFlagValueInvViewModelCancelFlagValue) {
            viewModelCancelFlagValueInvViewModelCancelFlagValueAndViewModelPresetSize = viewModelPresetSize;
        }

        // Bit 0x8 is set only by invalidateAll(), so listeners are attached once per full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layout.setOnClickListener(mCallback100);
            this.firstButton.setOnClickListener(mCallback102);
            this.secondButton.setOnClickListener(mCallback101);
            this.thirdButton.setOnClickListener(mCallback99);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            UiUtils.setVisible(this.layout, viewModelCancelFlagValueInvViewModelCancelFlagValueAndViewModelPresetSize);
        }
        // Mask 0xe leaves out the presets bit, so a presets change alone never touches these three
        // buttons.
        if ((dirtyFlags & 0xeL) != 0) {
            // With the flag true, firstButton and secondButton are shown and thirdButton is
            // hidden; with the flag false, the reverse.
            UiUtils.setVisible(this.firstButton, viewModelCancelFlagValue);
            UiUtils.setVisible(this.secondButton, viewModelCancelFlagValue);
            UiUtils.setVisible(this.thirdButton, viewModelCancelFlagValueInvViewModelCancelFlagValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This replaces the constructor's all-ones value, leaving only the full-rebind bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 106 is the only one accepted, and it must be an ExportPresetViewModel.
        if (106 == variableId) {
            setViewModel((ExportPresetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(ExportPresetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of property 106 are notified before the rebind is scheduled.
        notifyPropertyChanged(106);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateStateFlowRegistration() calls in executeBindings(); other
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPresets((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelCancelFlag((kotlinx.coroutines.flow.MutableStateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPresets(kotlinx.coroutines.flow.StateFlow ViewModelPresets, int fieldId) {
        // Only fieldId 0 marks presets dirty, and returning true asks the runtime for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelFlag(kotlinx.coroutines.flow.MutableStateFlow ViewModelCancelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAction(final int viewId, final View view) {
        // The view model is read at click time, and every case does nothing when it is null.
        final ExportPresetViewModel viewModel = mViewModel;
        switch(viewId) {
            // Id 1 comes from thirdButton. It logs PRESET_ORDER with the format, then logs a
            // filename_edit event whose action, source and screen come from EDIT_ORDER, the export
            // type and COMMONLY_USED_FILENAME.
            case 1: {
                if (viewModel != null) {
                    final EditScreenTracker eventLogger = viewModel.eventLogger;
                    final kotlin.Pair[] eventPairs = new kotlin.Pair[3];
                    final kotlin.Pair[] formatPairs = new kotlin.Pair[1];
                    final ExportType exportType = viewModel.exportType;
                    final String nameForEvent = exportType.getNameForEvent();
                    formatPairs[0] = new kotlin.Pair("format", nameForEvent);
                    eventLogger.logEvent(PresetEvent.PRESET_ORDER, Arrays.copyOf(formatPairs, 1));
                    final EditAction action = EditAction.EDIT_ORDER;
                    final FilenameScreen screen = FilenameScreen.COMMONLY_USED_FILENAME;
                    final String actionName = EventNames.actionName(action);
                    eventPairs[0] = new kotlin.Pair("action", actionName);
                    final String sourceName = exportType.getNameForEvent();
                    eventPairs[1] = new kotlin.Pair("source", sourceName);
                    final String screenName = EventNames.screenName(screen);
                    eventPairs[2] = new kotlin.Pair("screen", screenName);
                    // bundleOf() turns the three pairs into a Bundle with the keys action, source
                    // and screen.
                    Analytics2.logEvent(androidx.core.os.BundleKt.bundleOf(eventPairs), "filename_edit");
                    // Hands TRUE to cancelFlag, the flow whose value selects the ordering state in
                    // executeBindings().
                    final kotlinx.coroutines.flow.MutableStateFlow cancelFlag = viewModel.cancelFlag;
                    cancelFlag.setValue(Boolean.TRUE);
                }
                break;
            }
            // Id 2 comes from secondButton, which is shown only while the flag is true. It logs
            // PRESET_ORDER_COMPLETE and starts FlowEmitter with argument 1 in the view model's
            // scope.
            case 2: {
                if (viewModel != null) {
                    final EditScreenTracker eventLogger = viewModel.eventLogger;
                    final kotlin.Pair[] formatPairs = new kotlin.Pair[1];
                    final String nameForEvent = viewModel.exportType.getNameForEvent();
                    formatPairs[0] = new kotlin.Pair("format", nameForEvent);
                    eventLogger.logEvent(PresetEvent.PRESET_ORDER_COMPLETE, Arrays.copyOf(formatPairs, 1));
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FlowEmitter(viewModel, null, 1));
                }
                break;
            }
            // Id 3 comes from firstButton, which is also shown only while the flag is true.
            case 3: {
                if (viewModel != null) {
                    viewModel.cancelExport();
                }
                break;
            }
            // Id 4 comes from the layout, which is shown only while the flag is false and there
            // are fewer than 30 presets. It logs ADD_PRESET and a filename_edit event with action
            // ADD, then starts FlowEmitter with argument 0.
            case 4: {
                if (viewModel != null) {
                    final EditScreenTracker eventLogger = viewModel.eventLogger;
                    final kotlin.Pair[] eventPairs = new kotlin.Pair[3];
                    final kotlin.Pair[] formatPairs = new kotlin.Pair[1];
                    final ExportType exportType = viewModel.exportType;
                    final String nameForEvent = exportType.getNameForEvent();
                    formatPairs[0] = new kotlin.Pair("format", nameForEvent);
                    eventLogger.logEvent(PresetEvent.ADD_PRESET, Arrays.copyOf(formatPairs, 1));
                    final EditAction action = EditAction.ADD;
                    final FilenameScreen screen = FilenameScreen.COMMONLY_USED_FILENAME;
                    final String actionName = EventNames.actionName(action);
                    eventPairs[0] = new kotlin.Pair("action", actionName);
                    final String sourceName = exportType.getNameForEvent();
                    eventPairs[1] = new kotlin.Pair("source", sourceName);
                    final String screenName = EventNames.screenName(screen);
                    eventPairs[2] = new kotlin.Pair("screen", screenName);
                    Analytics2.logEvent(androidx.core.os.BundleKt.bundleOf(eventPairs), "filename_edit");
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FlowEmitter(viewModel, null, 0));
                }
                break;
            }
            default: {
            }
        }
    }
}
