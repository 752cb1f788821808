/*
 * Binds one page list item: two selection check boxes, a tinted image shown when the page has a
 * color tag, OCR done and error icons, an included progress binding, and click and long click
 * handling, all driven by a PageActionHandler and a Page. Each setter stores its variable, sets a
 * dirty bit and requests a rebind. executeBindings() swaps the bits out under the lock, adds
 * derived bits, computes each value and applies only the groups whose bits are set, then runs the
 * included binding. The constructor maps thirteen slots, adopts the inc_progress include and
 * builds both callbacks before it calls invalidateAll().
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge2.ColorResolver;
import app.camera3.UiHelpers;
import app.listener.ActionLongClickListener;
import app.listener.DispatchingClickListener;
import com.valnotix.elvedex.data.type.ColorTag;
import app.sort.CreationSortOrder;
import com.valnotix.elvedex.data.type.HandwritingRemovalState;
import app.ui.adapter.PageActionHandler;
import app.util.AppUtils;
import app.util3.AppUtils2;
import app.view.ColorTint;
import app.view.UiUtils;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;
import com.valnotix.elvedex.data.type.OcrState;
import listeners.ViewActionHandler;

/**
 * Binds one page list item. mDirtyFlags bits: 1 = progress include, 4 = view model, 8 = page, 0x20
 * = first pass. executeBindings() adds derived bits from 0x100 upward.
 */
public final class PageItemBinding2 extends PageItemBaseBinding implements ViewActionHandler {

    /**
     * Declares one include, inc_progress, placed inside slot 0 and stored at slot 7, which the
     * constructor casts to ProgressBinding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    public final DispatchingClickListener mLongClickCallback;

    public final DispatchingClickListener mClickCallback;

    static {
        sIncludes.setIncludes(0, new String[]{"inc_progress"}, new int[]{7}, new int[]{2131558726});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363024, 8);
        sViewsWithIds.put(2131363023, 9);
        sViewsWithIds.put(2131362900, 10);
        sViewsWithIds.put(2131363192, 11);
        sViewsWithIds.put(2131363145, 12);
    }

    public PageItemBinding2(View view) {
        this(view, mapBindings(null, view, 13, sIncludes, sViewsWithIds));
    }

    private PageItemBinding2(View view, Object[] bindings) {
        super(null, view, (CheckBox) bindings[5], (CheckBox) bindings[6], (ImageFilterView) bindings[2],
                (ProgressBinding) bindings[7], (TextView) bindings[10], (ConstraintLayout) bindings[9],
                (View) bindings[8], (ComposeView) bindings[12], (ImageView) bindings[3], (ImageView) bindings[4],
                (ComposeView) bindings[11], (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        this.mCheckBox1.setTag(null);
        this.mCheckBox2.setTag(null);
        this.mThumbnail.setTag(null);
        // mActionHandler holds the included ProgressBinding. setContainedBinding registers this
        // binding as its container.
        ViewDataBinding progressBinding = this.mActionHandler;
        if (progressBinding != null) {
            setContainedBinding(progressBinding);
        }
        this.mImage1.setTag(null);
        this.mImage2.setTag(null);
        this.mLayout2.setTag(null);
        this.mImage3.setTag(null);
        setRootTag(view);
        // Ids 2 and 1 here match the two cases onAction() handles: 1 for a click and 2 for a long
        // click.
        this.mLongClickCallback = new DispatchingClickListener(this, 2, 4);
        this.mClickCallback = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PageActionHandler pageActionHandler = this.mViewModel;
        Page page = this.mPage;
        boolean showError = true;
        ColorTag noColorTag = null;
        boolean defaultColorTagVisible = false;
        Drawable checkForeground;
        boolean pageSelected;
        boolean loading;
        int hasPage;
        boolean selectionMode;
        // Mask 0x2c covers the handler (4), the page (8) and the first pass (0x20). pageSelected
        // depends on both the handler and the page, so it is recomputed when either one changes.
        if ((dirtyFlags & 0x2cL) != 0L) {
            long handlerChanged = dirtyFlags & 0x24L;
            // Mask 0x24 covers the handler and the first pass, so selection mode and the check box
            // foreground change only then. A null handler counts as not in selection mode and not
            // selected, which picks the unselected drawable.
            if (handlerChanged != 0L) {
                boolean selected;
                if (pageActionHandler != null) {
                    selectionMode = pageActionHandler.isSelectionMode();
                    selected = pageActionHandler.isSelected();
                } else {
                    selectionMode = false;
                    selected = false;
                }
                if (handlerChanged != 0L) {
                    dirtyFlags |= selected ? 128L : 64L;
                }
                checkForeground = selected
                        ? UiHelpers.loadDrawable(this.mCheckBox2.getContext(), 2131231486)
                        : UiHelpers.loadDrawable(this.mCheckBox2.getContext(), 2131231485);
            } else {
                checkForeground = null;
                selectionMode = false;
            }
            if (pageActionHandler != null) {
                pageSelected = pageActionHandler.isPageSelected(page);
            } else {
                pageSelected = false;
            }
            long pageChanged = dirtyFlags & 0x28L;
            if (pageChanged != 0L) {
                // Loading means briderio not finished or handwriting removal in progress. A null
                // page is never loading.
                loading = page != null
                        && (!AppUtils.isBriderioFinished(page.getBriderioState())
                                || page.getHandwritingRemovalState() == HandwritingRemovalState.PROCESSING);
                if (page != null) {
                    hasPage = 1;
                } else {
                    hasPage = 0;
                }
                if (pageChanged != 0L) {
                    // Example: a non-null page adds 43520, which is 0xAA00 = 0x8000 | 0x2000 |
                    // 0x800 | 0x200. Those are the bits tested below for the color tag, color, OCR
                    // error and OCR done. A null page adds 21760 = 0x5500 instead, which none of
                    // those tests checks, so the four values stay false or 0.
                    dirtyFlags |= hasPage != 0 ? 43520L : 21760L;
                }
            } else {
                loading = false;
                hasPage = 0;
            }
        } else {
            checkForeground = null;
            pageSelected = false;
            selectionMode = false;
            loading = false;
            hasPage = 0;
        }
        // ColorResolver.hasColorTag is called only when bit 0x8000 is set, and that bit is added
        // only when a page is present.
        boolean hasColorTag = (dirtyFlags & 0x8000L) != 0L ? ColorResolver.hasColorTag(page) : false;
        boolean ocrDone;
        if ((dirtyFlags & 0xa00L) != 0L) {
            OcrState ocrState;
            if (page != null) {
                ocrState = page.getOcrState();
            } else {
                ocrState = null;
            }
            // ocrDone needs bit 0x200 and OcrState.DONE. showError starts true and stays true only
            // with bit 0x800 and OcrState.ERROR. A null page gives a null state, so both end
            // false.
            ocrDone = (dirtyFlags & 0x200L) != 0L && ocrState == OcrState.DONE;
            if ((dirtyFlags & 0x800L) == 0L || ocrState != OcrState.ERROR) {
                showError = false;
            }
        } else {
            ocrDone = false;
            showError = false;
        }
        // noColorTag is always null. Because 0x2000 is added only with a page, the page's own
        // color tag is what reaches ColorResolver.getColor.
        int color = (0x2000L & dirtyFlags) != 0L
                ? ColorResolver.getColor(page != null ? page.getColorTag() : noColorTag)
                : 0;
        long pageDirty = dirtyFlags & 0x28L;
        boolean colorTagVisible;
        if (pageDirty != 0L) {
            // With no page, both OCR icons are hidden and the tint comes from getColorFromResource instead of
            // the page's color tag.
            if (hasPage == 0) {
                ocrDone = false;
            }
            if (hasPage == 0) {
                showError = false;
            }
            if (hasPage == 0) {
                // With no page, the tint comes from a color resource resolved through the
                // thumbnail's context, since the color tag bits were never set.
                color = getColorFromResource(this.mThumbnail, 2131100592);
            }
            colorTagVisible = hasPage != 0 ? hasColorTag : defaultColorTagVisible;
        } else {
            color = 0;
            colorTagVisible = false;
            ocrDone = false;
            showError = false;
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            // Both check boxes get the same selected state on any handler, page or first pass
            // change.
            AppUtils2.setCheckedIfChanged(this.mCheckBox1, pageSelected);
            AppUtils2.setCheckedIfChanged(this.mCheckBox2, pageSelected);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            UiUtils.setVisible(this.mCheckBox1, selectionMode);
            UiUtils.setVisible(this.mCheckBox2, selectionMode);
            // View.setForeground exists only from API 23, so older devices keep their default
            // foreground.
            if (getBuildSdkInt() >= 23) {
                this.mCheckBox2.setForeground(checkForeground);
            }
        }
        if (pageDirty != 0L) {
            UiUtils.setVisible(this.mThumbnail, colorTagVisible);
            ColorTint.setTint(this.mThumbnail, color);
            // The include is updated through its setter, and the executeBindingsOn call at the end
            // of this method runs its pending work in the same pass.
            this.mActionHandler.setLoading(loading);
            UiUtils.setVisible(this.mImage1, ocrDone);
            UiUtils.setVisible(this.mImage2, showError);
        }
        // Bit 0x20 is set only by invalidateAll(), so listeners are attached once per invalidateAll() and not on every
        // page change.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.mImage3.setOnClickListener(this.mClickCallback);
            View view = this.mImage3;
            DispatchingClickListener longClickCallback = this.mLongClickCallback;
            view.setOnLongClickListener(new ActionLongClickListener(longClickCallback, 1));
        }
        executeBindingsOn(this.mActionHandler);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The include can have pending work of its own, so it is asked after this binding's flags.
        if (this.mActionHandler.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        // The include is invalidated along with this binding, so its first pass runs inside the
        // same executeBindings().
        this.mActionHandler.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included ProgressBinding. A fieldId 0 change from it sets bit 1 and
        // returns true, so hasPendingBindings() reports true until the next pass; any other change
        // returns false.
        if (localFieldId == 0) {
            ProgressBinding progressBinding = (ProgressBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes under the same lifecycle as this binding.
        this.mActionHandler.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onAction(int id, View view) {
        // Id 1 calls onItemClick and id 2 calls onItemLongClick, each with the current page, which
        // may be null. A null handler or any other id does nothing.
        if (id != 1) {
            if (id == 2) {
                PageActionHandler pageActionHandler = this.mViewModel;
                Page page = this.mPage;
                if (pageActionHandler != null) {
                    pageActionHandler.onItemLongClick(page);
                    return;
                }
            }
        } else {
            PageActionHandler pageActionHandler2 = this.mViewModel;
            Page page2 = this.mPage;
            if (pageActionHandler2 != null) {
                pageActionHandler2.onItemClick(page2);
            }
        }
    }

    @Override
    public final void setPage(Page page) {
        this.mPage = page;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Ids 63 and 82 return true without storing the value or requesting a rebind. A null value
        // for 63 throws NullPointerException when it is unboxed.
        if (63 == variableId) {
            ((Integer) value).intValue();
            return true;
        }
        if (28 == variableId) {
            setViewModel((PageActionHandler) value);
            return true;
        }
        if (58 == variableId) {
            setPage((Page) value);
            return true;
        }
        if (82 == variableId) {
            CreationSortOrder sortOrder = (CreationSortOrder) value;
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(PageActionHandler pageActionHandler) {
        this.mViewModel = pageActionHandler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
