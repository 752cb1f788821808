/*
 * Binds a panel of two included seek-bar bindings, leftButton and rightButton, around centerText
 * to a TtsSettingsViewModel. On a full invalidation, executeBindings fills both panels' labels
 * from string resources. Whenever the entry or its speech-rate or pitch LiveData change, it
 * enables centerText when either setting differs from TtsPlayer's default. Dirty bits: 1 and 8
 * mark changes in the left and right included bindings, 2 pitch, 4 speech rate, 16 a new entry and
 * 32 full invalidation. 0x40 and 0x80 record whether the speech rate matched its default.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.bookshelf.TtsSettingsViewModel;
import com.valnotix.elvedex.data.type.TtsPitch;
import com.valnotix.elvedex.data.type.TtsSpeechRate;
import com.valnotix.livedewarp.common.livedata.PreferenceLiveData;
import app.storage.TtsPlayer;

public final class SeekBarPanelBindingImpl extends EntryActionBinding {

    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // Declares the same seek-bar layout included twice, at slots 2 and 3 of a 5-slot array,
        // with centerText located by id at slot 4.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(5);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(0, new String[]{"inc_seekbar_with_a_title_and_two_labels", "inc_seekbar_with_a_title_and_two_labels"}, new int[]{2, 3}, new int[]{R.layout.inc_seekbar_with_a_title_and_two_labels, R.layout.inc_seekbar_with_a_title_and_two_labels});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.center_text, 4);
    }

    public SeekBarPanelBindingImpl(DataBindingComponent bindingComponent, View root, SeekBarLabelsBinding leftButton, TextView centerText, SeekBarLabelsBinding rightButton) {
        super(bindingComponent, root, leftButton, centerText, rightButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is the full-invalidation bit. Both included bindings are invalidated too, so
            // their labels are applied again.
            this.dirtyFlags = 32;
        }
        this.rightButton.invalidateAll();
        this.leftButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work if this panel or either included binding has unapplied changes.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.rightButton.hasPendingBindings()) {
            return true;
        }
        return this.leftButton.hasPendingBindings();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.rightButton.setLifecycleOwner(lifecycleOwner);
        this.leftButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids: 0 is the left included binding, 1 the pitch LiveData, 2 the speech-rate
        // LiveData and 3 the right included binding. The LiveData ids match the slots passed to
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeLeftButton((SeekBarLabelsBinding) object, fieldId);
            case 1:
                return onChangeEntryTtsPitchPref((PreferenceLiveData) object, fieldId);
            case 2:
                return onChangeEntryTtsSpeechRatePref((PreferenceLiveData) object, fieldId);
            case 3:
                return onChangeRightButton((SeekBarLabelsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLeftButton(SeekBarLabelsBinding leftButton, int fieldId) {
        // Only a general change (field id 0) marks a dirty bit. Each of the four handlers sets its
        // own bit and reports true.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeEntryTtsPitchPref(PreferenceLiveData pitchPref, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeEntryTtsSpeechRatePref(PreferenceLiveData speechRatePref, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeRightButton(SeekBarLabelsBinding rightButton, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TtsSettingsViewModel entry = this.mEntry;
        // 0x36 combines the pitch, speech-rate, entry and full-invalidation bits; any of them
        // means the enabled state may have changed.
        long entryFlags = dirtyFlags & 0x36L;
        boolean enabled = false;
        boolean speechRateChanged;
        if (entryFlags != 0) {
            androidx.lifecycle.LiveData speechRatePref;
            if (entry != null) {
                speechRatePref = entry.getTtsSpeechRate();
            } else {
                speechRatePref = null;
            }
            // Re-registers slot 2 on the current LiveData on each pass. Replacing the entry moves
            // the observer to the new object, and a null entry drops it.
            updateLiveDataRegistration(2, speechRatePref);
            // Values are compared by reference. A null LiveData or null value counts as changed
            // unless the default itself is null.
            if ((speechRatePref != null ? (TtsSpeechRate) speechRatePref.getValue() : null) != TtsPlayer.defaultSpeechRate) {
                speechRateChanged = true;
            } else {
                speechRateChanged = false;
            }
            if (entryFlags != 0) {
                if (speechRateChanged) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            speechRateChanged = false;
        }
        // The pitch preference is only read when the speech rate is still at its default.
        boolean pitchChanged;
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.lifecycle.LiveData pitchPref;
            if (entry != null) {
                pitchPref = entry.getTtsPitch();
            } else {
                pitchPref = null;
            }
            // Slot 1 is updated only on this branch, that is, only while the speech rate equals
            // its default.
            updateLiveDataRegistration(1, pitchPref);
            if ((pitchPref != null ? (TtsPitch) pitchPref.getValue() : null) != TtsPlayer.defaultPitch) {
                pitchChanged = true;
            } else {
                pitchChanged = false;
            }
        } else {
            pitchChanged = false;
        }
        long enabledFlags = 0x36L & dirtyFlags;
        if (enabledFlags != 0) {
            // Enabled when either setting differs from its default. Example: rate at default and
            // pitch changed sets 0x40, pitchChanged is true and enabled is true. Rate changed sets
            // 0x80, pitch is skipped and enabled is true. Both at default gives false.
            enabled = !speechRateChanged ? pitchChanged : true;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The labels are constant, so they are set only on full invalidation; each setter
            // marks its included binding dirty and requests a rebind.
            this.leftButton.setFirstText(getRoot().getResources().getString(2132017997));
            this.leftButton.setSecondText(getRoot().getResources().getString(2132018030));
            this.leftButton.setThirdText(getRoot().getResources().getString(2132019074));
            this.rightButton.setFirstText(getRoot().getResources().getString(2132017784));
            this.rightButton.setSecondText(getRoot().getResources().getString(2132018966));
            this.rightButton.setThirdText(getRoot().getResources().getString(2132019076));
        }
        if (enabledFlags != 0) {
            this.centerText.setEnabled(enabled);
        }
        // Runs the included bindings after their setters, so the new labels are applied in this
        // same pass.
        executeBindingsOn(this.rightButton);
        executeBindingsOn(this.leftButton);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 104, the entry, belongs to this layout; every other id returns false.
        if (104 != variableId) {
            return false;
        }
        setEntry((TtsSettingsViewModel) variable);
        return true;
    }

    @Override
    public final void setEntry(TtsSettingsViewModel Entry) {
        this.mEntry = Entry;
        synchronized (this) {
            // Bit 16 makes the next pass re-read both LiveData from the new entry and recompute
            // enabled.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
}
