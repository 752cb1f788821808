/*
 * Binds one item_trash row. The setters record which inputs changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later derives checkbox state, icon visibility and the progress
 * indicator from the PageState, Page and PageActionHandler, touching only views whose inputs
 * changed. Bit 1 marks a change in the included progress binding, 2 the page, 4 the item state, 8
 * the presenter and 16 a full invalidation; higher bits are added during executeBindings to record
 * which branches apply. Taps on actionIcon return through onAction and are forwarded to the
 * presenter with the current item state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.listener.ActionLongClickListener;
import app.listener.DispatchingClickListener;
import app.model.TaskState;
import app.state.PageState;
import app.ui.adapter.PageActionHandler;
import app.util.AppUtils;
import app.util3.AppUtils2;
import app.view.UiUtils;
import listeners.ViewActionHandler;

import com.valnotix.elvedex.data.db.bookshelf.entity.Page;
import com.valnotix.elvedex.data.type.OcrState;

public final class PageItemBindingImpl extends PageItemBinding implements ViewActionHandler {

    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public final CheckBox page_select_checkbox;
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback1;
    public long mDirtyFlags = -1L;

    static {
        // Declares inc_progress as an include filling slot 7 of the 11-slot array that mapBindings
        // builds. viewsWithIds adds slots 8 to 10 for views located only by id.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(11);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(0, new String[]{"inc_progress"}, new int[]{7}, new int[]{R.layout.inc_progress});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.overlay, 8);
        viewsWithIds.put(R.id.onboarding_view, 9);
        viewsWithIds.put(R.id.page_text, 10);
    }

    public PageItemBindingImpl(View root) {
        // mapBindings walks the root view and fills an 11-entry array, one entry per bound or
        // id-bearing view, which the private constructor then unpacks by index.
        this(root, mapBindings(null, root, 11, includedLayouts, viewsWithIds));
    }

    private PageItemBindingImpl(View root, Object[] bindings) {
        // Index order matters: 0 is the container, 1 actionIcon, 2 thumbnail, 3 and 4 the two
        // status icons, 5 and 6 the two checkboxes, 7 the included progress binding, 8 the overlay
        // and 10 the label. Index 9 is mapped but not passed on.
        super(null, root, (CheckBox) bindings[5], (ImageView) bindings[2], (View) bindings[8], (ImageView) bindings[3], (ImageView) bindings[4], (ProgressBinding) bindings[7], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[10]);
        // Clears the tags that mapBindings used to locate each bound view.
        this.checkBox.setTag(null);
        this.thumbnail.setTag(null);
        this.page_select_checkbox = (CheckBox) bindings[6];
        this.page_select_checkbox.setTag(null);
        this.statusIcon.setTag(null);
        this.secondIcon.setTag(null);
        // Registers the included progress binding as a child of this binding.
        setContainedBinding(this.progress);
        this.container.setTag(null);
        this.actionIcon.setTag(null);
        setRootTag(root);
        // Both listeners take this binding as their handler. The numbers 1 and 2 match the
        // triggers onAction tells apart: click and long click.
        this.mCallback2 = new DispatchingClickListener(this, 2, 4);
        this.mCallback1 = new DispatchingClickListener(this, 1, 4);
        // Starts with everything marked dirty, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is the full-invalidation bit. Every input mask tested in executeBindings includes
            // it, so all views update; the included progress binding is invalidated too.
            this.mDirtyFlags = 16;
        }
        this.progress.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this row has dirty bits or the included progress binding
            // still has unapplied changes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Maps variable ids to setters: 96 is the page, 101 the item state and 28 the presenter.
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (96 == variableId) {
            setPage((Page) variable);
            return true;
        } else if (101 == variableId) {
            setItemState((PageState) variable);
            return true;
        } else if (28 != variableId) {
            return false;
        } else {
            setPresenter((PageActionHandler) variable);
            return true;
        }
    }

    @Override
    public final void setPage(Page Page) {
        this.mPage = Page;
        synchronized (this) {
            // Bit 2 marks the page. notifyPropertyChanged then tells observers of this binding
            // that property 96 changed.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public final void setItemState(PageState ItemState) {
        this.mItemState = ItemState;
        synchronized (this) {
            // Bit 4 marks the item state, which feeds the hidden, checked and visibility results.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included progress binding, is observed; every other id is
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProgress((ProgressBinding) object, fieldId);
    }

    private boolean onChangeProgress(ProgressBinding Progress, int fieldId) {
        // Only a general change of the progress binding (field id 0) sets bit 1; specific field
        // changes return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setPresenter(PageActionHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 8 marks the presenter, which supplies select mode, the checked result and the
            // click targets.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData in the included progress layout follows the same
        // lifecycle.
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the dirty bits under the lock. A setter running during this pass
            // sets fresh bits for the next pass rather than losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Page page = this.mPage;
        PageState itemState = this.mItemState;
        PageActionHandler presenter = this.mPresenter;
        boolean visibleOfDone = false;
        boolean hidden;
        boolean notHidden;
        long hiddenFlags;
        // Bits 0x20..0x1000 record which branches of the hidden/OCR state expressions get evaluated.
        if ((dirtyFlags & 0x1eL) != 0 && (hiddenFlags = dirtyFlags & 0x16L) != 0) {
            if (itemState != null) {
                hidden = itemState.hidden;
            } else {
                hidden = false;
            }
            notHidden = !hidden;
            if (hiddenFlags != 0) {
                if (!hidden) {
                    dirtyFlags |= 0x1100L;
                } else {
                    dirtyFlags |= 0x880L;
                }
            }
        } else {
            hidden = false;
            notHidden = false;
        }
        boolean selectMode;
        boolean checked;
        if ((dirtyFlags & 0x1cL) != 0) {
            // selectMode depends only on the presenter, so it is read for bits 8 or 16. checked
            // also depends on the item state, so it is read for bits 4, 8 or 16, and a null item
            // state is passed to isChecked unchanged.
            if ((dirtyFlags & 0x18L) != 0 && presenter != null) {
                selectMode = presenter.isSelectMode();
            } else {
                selectMode = false;
            }
            if (presenter != null) {
                checked = presenter.isChecked(itemState);
            } else {
                checked = false;
            }
        } else {
            checked = false;
            selectMode = false;
        }
        boolean visibleOfError = true;
        boolean visibleForProcessBar;
        boolean pageVisible;
        // Progress shows for a non-null, not-hidden page whose Briderio state is not done, or
        // whose handwriting removal is still PROCESSING. pageVisible only requires a non-null
        // page.
        if ((dirtyFlags & 0x1100L) != 0) {
            visibleForProcessBar = (dirtyFlags & 0x100L) != 0 && page != null
                    && (!app.briderio.BriderioStates.isDone(page.getBriderioState())
                            || page.getHandwritingRemovalState() == TaskState.PROCESSING);
            pageVisible = (dirtyFlags & 0x1000L) != 0 && page != null;
        } else {
            visibleForProcessBar = false;
            pageVisible = false;
        }
        long stateFlags = dirtyFlags & 0x16L;
        if (stateFlags != 0) {
            // A hidden item forces both results to false. pageVisible then chooses the OCR branch:
            // 0x440 when the page is visible, 0x220 when it is not.
            if (!notHidden) {
                visibleForProcessBar = false;
            }
            if (!notHidden) {
                pageVisible = false;
            }
            if (stateFlags != 0) {
                if (pageVisible) {
                    dirtyFlags |= 0x440L;
                } else {
                    dirtyFlags |= 0x220L;
                }
            }
        } else {
            visibleForProcessBar = false;
            pageVisible = false;
        }
        boolean isOcrStateDone;
        // OCR state is read only for a visible page. Example: a visible page with OcrState.DONE
        // gives isOcrStateDone true and visibleOfError false; OcrState.ERROR gives the reverse;
        // any other state leaves both false.
        if ((dirtyFlags & 0x440L) != 0) {
            OcrState ocrState;
            if (page != null) {
                ocrState = page.getOcrState();
            } else {
                ocrState = null;
            }
            isOcrStateDone = (dirtyFlags & 0x400L) != 0 && ocrState == OcrState.DONE;
            if ((dirtyFlags & 0x40L) == 0 || ocrState != OcrState.ERROR) {
                visibleOfError = false;
            }
        } else {
            visibleOfError = false;
            isOcrStateDone = false;
        }
        long visibilityFlags = dirtyFlags & 0x16L;
        if (visibilityFlags != 0) {
            // Applies the visibility gate again: neither status icon can show for a page that is
            // not visible.
            if (!pageVisible) {
                visibleOfError = false;
            }
            if (pageVisible) {
                visibleOfDone = isOcrStateDone;
            }
        } else {
            visibleOfError = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Both checkboxes mirror the same checked value, and below the same select-mode
            // visibility.
            AppUtils2.setCheckedIfChanged(this.checkBox, checked);
            AppUtils2.setCheckedIfChanged(this.page_select_checkbox, checked);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            UiUtils.setVisible(this.checkBox, selectMode);
            UiUtils.setVisible(this.page_select_checkbox, selectMode);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The thumbnail's visibility follows hidden directly and is updated whenever the item
            // state or full-invalidation bit is dirty.
            UiUtils.setVisible(this.thumbnail, hidden);
        }
        if (visibilityFlags != 0) {
            // Updated for the page, item state or full-invalidation bits. Example: a page that is
            // not hidden, with Briderio state done, no handwriting removal in progress and OCR
            // DONE, shows statusIcon, hides secondIcon and stops the progress loading.
            UiUtils.setVisible(this.statusIcon, visibleOfDone);
            UiUtils.setVisible(this.secondIcon, visibleOfError);
            this.progress.setLoading(visibleForProcessBar);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on full invalidation because they never change for this
            // binding; the long-click wrapper reuses mCallback2.
            this.actionIcon.setOnClickListener(this.mCallback1);
            this.actionIcon.setOnLongClickListener(new ActionLongClickListener(this.mCallback2, 1));
        }
        // Runs the included progress binding's pending work in the same pass, after setLoading has
        // updated it.
        executeBindingsOn(this.progress);
    }

    @Override
    public final void onAction(int triggerNo, View viewComponent) {
        // Trigger 1 is a click, forwarded to onItemClick; trigger 2 is a long click, forwarded to
        // onItemLongClick. Nothing happens without a presenter, and any other trigger number is
        // ignored. The fields are read at tap time, so the current item state is passed.
        if (triggerNo != 1) {
            if (triggerNo == 2) {
                PageActionHandler presenter = this.mPresenter;
                PageState itemState = this.mItemState;
                if (presenter != null) {
                    presenter.onItemLongClick(itemState);
                    return;
                }
            }
        } else {
            PageActionHandler presenter = this.mPresenter;
            PageState itemState = this.mItemState;
            if (presenter != null) {
                presenter.onItemClick(itemState);
            }
        }
    }
}
