/*
 * Binds the six LiveData values of a ShareViewModel to five included file rows, a badge and three
 * labels. Setters OR a bit into mDirtyFlags and request a rebind, and change callbacks OR a bit
 * and return true. executeBindings later takes and clears those bits, re-registers and reads each
 * LiveData whose mask matches, updates the matching views, and finally runs each included row's
 * own bindings. A full rebind from invalidateAll also sets icons, titles and click listeners.
 * After construction, every change to mDirtyFlags is made inside synchronized(this).
 */
package app.ui.share;

import androidx.databinding.ViewDataBinding;

import D.d_2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.B_2;
import androidx.lifecycle.LiveData;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import app.listener.DispatchingClickListener;


import share.QuotaState;
import share.ShareItem;
import share.ShareViewModel;

import app.view.UiUtils;

/**
 * Dirty bit 1 << n marks a change of local field id n (0 to 10) from onFieldChange(). 2048 marks item, 4096
 * marks state, and 8192 requests a full rebind, including icons, titles and listeners.
 */
public final class ShareItemsBindingImpl extends ShareItemsBinding  {

    /**
     * Layout index 0 includes five rows at bindings slots 5 to 9, all with the same layout name
     * and resource id, so mapBindings hands back a ShareIncShareFileBinding in each of those
     * slots.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray includedViews;
    static {
        ViewDataBinding.IncludedLayouts includeLayouts = new ViewDataBinding.IncludedLayouts(11);
        includes = includeLayouts;
        includeLayouts.setIncludes(0, new String[]{"share_inc_share_file", "share_inc_share_file", "share_inc_share_file", "share_inc_share_file", "share_inc_share_file"}, new int[]{5, 6, 7, 8, 9}, new int[]{2131558894, 2131558894, 2131558894, 2131558894, 2131558894});
        SparseIntArray viewIds = new SparseIntArray();
        includedViews = viewIds;
        // One more view id maps to slot 10, giving the 11 slots that mapBindings fills.
        viewIds.put(2131363496, 10);
    }

    /**
     * Each listener gets this binding, a distinct id from 1 to 8 and the same third argument 7;
     * the field suffix is not the id (mCallback4 carries 5), so follow the constructor call when
     * tracing a click.
     */
    public final DispatchingClickListener mCallback6;
    public final DispatchingClickListener mCallback7;
    public final DispatchingClickListener mCallback4;
    public final DispatchingClickListener mCallback5;
    public final DispatchingClickListener mCallback8;
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback3;
    public final DispatchingClickListener mCallback1;
    public long mDirtyFlags;

    public ShareItemsBindingImpl(View root) {
        // mapBindings walks root and fills 11 slots: 0 is the root ConstraintLayout, 1 the badge,
        // 2 to 4 the labels and 5 to 9 the included rows.
        this(root, mapBindings(null, root, 11, includes, includedViews));
    }

    private ShareItemsBindingImpl(View root, Object[] bindings) {
        // Slots reach fields out of index order: 9 becomes itemOne, 5 itemTwo, 6 itemThree, 8
        // itemFour and 7 itemFive, matching the base constructor's parameter order.
        super(null, root, ((ShareIncShareFileBinding)bindings[9]), ((RoundedTextView)bindings[1]), ((ShareIncShareFileBinding)bindings[5]), ((ShareIncShareFileBinding)bindings[6]), ((MaterialTextView)bindings[2]), ((MaterialTextView)bindings[3]), ((MaterialTextView)bindings[4]), ((ShareIncShareFileBinding)bindings[8]), ((ShareIncShareFileBinding)bindings[7]));
        // Starts as all bits; invalidateAll() below replaces this with 8192 before the first bind.
        this.mDirtyFlags = -1;
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Each included row that is not null gets this binding stored in its j field, and the
        // bound views have their tags reset to null.
        if (this.itemOne != null) {
            this.itemOne.j = this;
        }
        this.badge.setTag(null);
        if (this.itemTwo != null) {
            this.itemTwo.j = this;
        }
        if (this.itemThree != null) {
            this.itemThree.j = this;
        }
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        if (this.itemFour != null) {
            this.itemFour.j = this;
        }
        if (this.itemFive != null) {
            this.itemFive.j = this;
        }
        this.setRootTag(root);
        this.mCallback6 = new DispatchingClickListener(this, 6, 7);
        this.mCallback7 = new DispatchingClickListener(this, 2, 7);
        this.mCallback4 = new DispatchingClickListener(this, 5, 7);
        this.mCallback5 = new DispatchingClickListener(this, 1, 7);
        this.mCallback8 = new DispatchingClickListener(this, 8, 7);
        this.mCallback2 = new DispatchingClickListener(this, 4, 7);
        this.mCallback3 = new DispatchingClickListener(this, 7, 7);
        this.mCallback1 = new DispatchingClickListener(this, 3, 7);
        // Runs after all eight listeners are assigned, since the 8192 pass it requests hands them
        // to the rows and labels.
        this.invalidateAll();
    }

    @Override
    public final void setState(ShareViewModel state) {
        // The field is written before the dirty bit, so the next executeBindings() reads the new view model.
        this.state = state;
        synchronized(this) {
            // 4096 is in every LiveData mask of executeBindings, so a new view model makes the
            // next pass re-register and re-read all six LiveData, not just the changed ones.
            this.mDirtyFlags |= 4096;
        }
        // 104 is the same variable id that setVariable() routes to setState.
        this.notifyPropertyChanged(104);
        // Setter calls made before that pass OR their bits together and are served by a single
        // executeBindings.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Take and clear the bits under the lock, so that bits set while this pass runs stay
            // in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Read once so that all blocks of this pass use one view model; a null state turns every
        // LiveData below into null.
        ShareViewModel stateObj = this.state;
        float alpha = 0.0f;
        QuotaState memberValue;
        boolean badgeVisible;
        QuotaState quotaValue;
        boolean permissionGranted;
        QuotaState folderValue;
        boolean linkEnabled;
        QuotaState fileListValue;
        // 12407 is 8192 | 4096 | 1 | 2 | 4 | 16 | 32 | 64, the bits of a full rebind, a new state
        // and the six LiveData; if none is set, only row or item bits are dirty.
        if((dirtyFlags & 12407) != 0) {
            // Each inner mask is 12288 plus one LiveData bit, for example 12289 for memberState,
            // so its block runs on a full rebind, a new state or that LiveData's own change.
            if((dirtyFlags & 12289) != 0) {
                LiveData memberStateData = stateObj != null ? stateObj.memberState : null;
                // Passes local field id 0 with the current member data, which is null when state
                // is null. The ids here match the cases in onFieldChange().
                this.updateLiveDataRegistration(0, memberStateData);
                // A null view model or LiveData gives a null QuotaState, and that null is still
                // passed to itemOne later.
                memberValue = memberStateData != null ? ((QuotaState)memberStateData.d()) : null;
            }
            else {
                memberValue = null;
            }

            if((dirtyFlags & 12290) != 0) {
                LiveData folderStateData = stateObj != null ? stateObj.folderState : null;
                this.updateLiveDataRegistration(1, folderStateData);
                folderValue = folderStateData != null ? ((QuotaState)folderStateData.d()) : null;
            }
            else {
                folderValue = null;
            }

            if((dirtyFlags & 12292) != 0) {
                LiveData fileListStateData = stateObj != null ? stateObj.fileListState : null;
                this.updateLiveDataRegistration(2, fileListStateData);
                fileListValue = fileListStateData != null ? ((QuotaState)fileListStateData.d()) : null;
            }
            else {
                fileListValue = null;
            }

            long linkDirty = dirtyFlags & 12304;
            if(linkDirty != 0) {
                LiveData linkStateData = stateObj != null ? stateObj.linkState : null;
                this.updateLiveDataRegistration(4, linkStateData);
                // safeUnbox maps a null Boolean to false, so a missing view model or value shows
                // the link rows as disabled.
                linkEnabled = safeUnbox(linkStateData != null ? ((Boolean)linkStateData.d()) : null);
                if(linkDirty != 0) {
                    dirtyFlags |= (linkEnabled ? 32768 : 16384);
                }

                badgeVisible = !linkEnabled;
                // For example, linkState true gives alpha 1.0 with the badge hidden, while false
                // gives alpha 0.32 with the badge shown.
                alpha = linkEnabled ? 1.0f : 0.32f;
            }
            else {
                badgeVisible = false;
                linkEnabled = false;
            }

            if((dirtyFlags & 12320) != 0) {
                LiveData quotaStateData = stateObj != null ? stateObj.quotaState : null;
                this.updateLiveDataRegistration(5, quotaStateData);
                quotaValue = quotaStateData != null ? ((QuotaState)quotaStateData.d()) : null;
            }
            else {
                quotaValue = null;
            }

            if((dirtyFlags & 12352) != 0) {
                LiveData permissionStateData = stateObj != null ? stateObj.permissionState : null;
                this.updateLiveDataRegistration(6, permissionStateData);
                // A null permissionState reads as false and hides labelThree.
                permissionGranted = safeUnbox(permissionStateData != null ? ((Boolean)permissionStateData.d()) : null);
            }
            else {
                permissionGranted = false;
            }
        }
        else {
            // Reached only when no bit of 12407 is set; every guarded view update below uses a
            // mask inside 12407, so none of them runs and these defaults are never shown.
            memberValue = null;
            folderValue = null;
            fileListValue = null;
            quotaValue = null;
            alpha = 0.0f;
            permissionGranted = false;
            linkEnabled = false;
            badgeVisible = false;
        }

        // Link state drives itemOne, itemThree, itemFour, itemFive and labelOne together while the
        // badge shows the opposite; itemTwo is not touched here.
        if((dirtyFlags & 12304) != 0) {
            this.itemOne.setIsEnabled(linkEnabled);
            UiUtils.setVisible(this.badge, badgeVisible);
            this.itemThree.setIsEnabled(linkEnabled);
            this.labelOne.setEnabled(linkEnabled);
            this.itemFour.setIsEnabled(linkEnabled);
            this.itemFive.setIsEnabled(linkEnabled);
            // Alpha is applied only when getBuildSdkInt() is at least 11; the enabled state is set regardless.
            if(l.o >= 11) {
                this.labelOne.setAlpha(alpha);
            }
        }

        // Only invalidateAll() sets 8192, so icons, titles and click listeners are bound once per full rebind,
        // not on each state change.
        if((dirtyFlags & 8192) != 0) {
            // Each row gets its own drawable and string resource ids, read through the root view's
            // context and resources.
            this.itemOne.setIcon(d_2.h(this.getRoot().getContext(), 2131231274));
            this.itemOne.setOnClick(this.mCallback4);
            this.itemOne.setTitle(this.getRoot().getResources().getString(2132018872));
            // itemTwo is enabled only in this block and always to true, so link state never
            // disables it.
            this.itemTwo.setIsEnabled(true);
            this.itemTwo.setIcon(d_2.h(this.getRoot().getContext(), 2131231275));
            this.itemTwo.setOnClick(this.mCallback5);
            this.itemTwo.setTitle(this.getRoot().getResources().getString(2132018881));
            this.itemThree.setIcon(d_2.h(this.getRoot().getContext(), 2131231276));
            this.itemThree.setOnClick(this.mCallback7);
            this.itemThree.setTitle(this.getRoot().getResources().getString(2132018885));
            this.labelOne.setOnClickListener(this.mCallback6);
            this.labelTwo.setOnClickListener(this.mCallback3);
            this.labelThree.setOnClickListener(this.mCallback8);
            this.itemFour.setIcon(d_2.h(this.getRoot().getContext(), 2131231277));
            this.itemFour.setOnClick(this.mCallback2);
            this.itemFour.setTitle(this.getRoot().getResources().getString(2132018894));
            this.itemFive.setIcon(d_2.h(this.getRoot().getContext(), 2131231278));
            this.itemFive.setOnClick(this.mCallback1);
            this.itemFive.setTitle(this.getRoot().getResources().getString(2132018897));
        }

        // Same mask as the read above, so the null from the skip branch never reaches itemOne.
        if((dirtyFlags & 12289) != 0) {
            this.itemOne.setItemState(memberValue);
        }

        if((dirtyFlags & 12320) != 0) {
            this.itemThree.setItemState(quotaValue);
        }

        if((dirtyFlags & 12352) != 0) {
            // labelThree is visible exactly when permissionState holds true.
            UiUtils.setVisible(this.labelThree, permissionGranted);
        }

        if((dirtyFlags & 12290) != 0) {
            this.itemFour.setItemState(folderValue);
        }

        if((dirtyFlags & 12292) != 0) {
            this.itemFive.setItemState(fileListValue);
        }

        // Rows run their own bindings last, after this pass has set their enabled state, icons,
        // titles and item states, so they bind those values now.
        executeBindingsOn(this.itemTwo);
        executeBindingsOn(this.itemThree);
        executeBindingsOn(this.itemFive);
        executeBindingsOn(this.itemFour);
        executeBindingsOn(this.itemOne);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own bits first, under the lock, then each row in the order executeBindings
        // runs them, stopping at the first row with pending work.
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        if(this.itemTwo.hasPendingBindings()) {
            return true;
        }

        if(this.itemThree.hasPendingBindings()) {
            return true;
        }

        if(this.itemFive.hasPendingBindings()) {
            return true;
        }

        if(this.itemFour.hasPendingBindings()) {
            return true;
        }

        return this.itemOne.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: 8192 is in every LiveData mask of executeBindings, so it
            // supersedes pending LiveData bits, and the rows are invalidated on their own just
            // below.
            this.mDirtyFlags = 8192;
        }

        this.itemTwo.invalidateAll();
        this.itemThree.invalidateAll();
        this.itemFive.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemOne.invalidateAll();
        this.requestRebind();
    }

    /**
     * Local field id n sets bit 1 << n: 0 memberState, 1 folderState, 2 fileListState, 3 itemTwo,
     * 4 linkState, 5 quotaState, 6 permissionState, 7 itemThree, 8 itemFive, 9 itemFour, 10
     * itemOne. Any other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeStateMemberState(((LiveData)object), fieldId);
            }
            case 1: {
                return this.onChangeStateFolderState(((LiveData)object), fieldId);
            }
            case 2: {
                return this.onChangeStateFileListState(((LiveData)object), fieldId);
            }
            case 3: {
                return this.onChangeItemTwo(((ShareIncShareFileBinding)object), fieldId);
            }
            case 4: {
                return this.onChangeStateLinkState(((LiveData)object), fieldId);
            }
            case 5: {
                return this.onChangeStateQuotaState(((LiveData)object), fieldId);
            }
            case 6: {
                return this.onChangeStatePermissionState(((LiveData)object), fieldId);
            }
            case 7: {
                return this.onChangeItemThree(((ShareIncShareFileBinding)object), fieldId);
            }
            case 8: {
                return this.onChangeItemFive(((ShareIncShareFileBinding)object), fieldId);
            }
            case 9: {
                return this.onChangeItemFour(((ShareIncShareFileBinding)object), fieldId);
            }
            case 10: {
                return this.onChangeItemOne(((ShareIncShareFileBinding)object), fieldId);
            }
        }

        return false;
    }

    /**
     * Only fieldId 0 counts: it sets 0x100, which is 1 << 8 for local id 8, and returns true,
     * while any other fieldId leaves the flags alone and returns false. Every onChange helper
     * below has this shape with its own bit.
     */
    private boolean onChangeItemFive(ShareIncShareFileBinding shareIncShareFile, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x100;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItemFour(ShareIncShareFileBinding shareIncShareFile, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x200;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItemOne(ShareIncShareFileBinding shareIncShareFile, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x400;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItemThree(ShareIncShareFileBinding shareIncShareFile, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x80;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItemTwo(ShareIncShareFileBinding shareIncShareFile, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 8;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateFileListState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 4;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateFolderState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 2;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateLinkState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x10;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateMemberState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStatePermissionState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x40;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateQuotaState(LiveData quotaState, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x20;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Forwards owner to super.u first, then to each of the five rows in the same row order as
     * invalidateAll and hasPendingBindings.
     */
    @Override
    public final void u(B_2 owner) {
        super.u(owner);
        this.itemTwo.u(owner);
        this.itemThree.u(owner);
        this.itemFive.u(owner);
        this.itemFour.u(owner);
        this.itemOne.u(owner);
    }

    /**
     * Ids 28 and 104 are the same ids that setItem and setState pass to notifyPropertyChanged; any
     * other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if(28 == variableId) {
            this.setItem((ShareItem)variable);
            return true;
        }

        if(104 == variableId) {
            this.setState((ShareViewModel)variable);
            return true;
        }

        return false;
    }

    /**
     * Follows the same order as setState: store the field, set its bit (2048) under the lock,
     * notify id 28, then request a rebind.
     */
    @Override
    public final void setItem(ShareItem item) {
        this.item = item;
        synchronized(this) {
            this.mDirtyFlags |= 2048;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
