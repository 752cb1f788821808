/*
 * Binds one book row. Four setters (selection, item, count and badge count) each OR a bit into
 * mDirtyFlags and request a rebind. executeBindings() snapshots and clears the flags, computes
 * values only for the bits that are set, and writes only the views whose masks match. Derived
 * decisions, such as unavailable or not, flagged or not and badge above 999 or not, are added as
 * bits 32 to 1024 on the local copy so later steps can test them. Thumbnail taps and long taps
 * reach onAction() through listeners with ids 1 and 2, which call the item model with the current
 * selection.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ActionLongClickListener;
import app.listener.DispatchingClickListener;
import model.Book;
import app.ui.adapter.PageItemModel;
import app.view.UiUtils;
import com.valnotix.livedewarp.R;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import listeners.ViewActionHandler;

public final class ItemSelectionBinding extends ItemSelectionBaseBinding implements ViewActionHandler {
    /**
     * Only the trash text id is mapped, to slot 8. Slots 0 to 7 are found without this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits are 1 for selection, 2 for item, 4 for count, 8 for badge count and 16 for full rebind.
     * executeBindings() adds bits 32 to 1024 locally to record derived branches.
     */
    public long mDirtyFlags = -1L;
    public final DispatchingClickListener mClickCallback;
    public final DispatchingClickListener mLongClickCallback;
    static {
        sViewsWithIds.put(R.id.trash_text, 8);
    }

    public ItemSelectionBinding(View view) {
        // Uses nine slots, and slot 8 is not passed to the base constructor.
        this(view, mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private ItemSelectionBinding(View view, Object[] bindings) {
        super(null, view, (CheckBox) bindings[5], (CheckBox) bindings[3], (RoundedConstraintLayout) bindings[4], (TextView) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[0], (ImageFilterView) bindings[2], (TextView) bindings[6]);
        // Clears the binding tags on every bound view now that mapBindings() has read them.
        this.mCheckBoxMain.setTag((Object) null);
        this.mCheckBoxAlt.setTag((Object) null);
        this.mRootLayout.setTag((Object) null);
        this.mBadgeText.setTag((Object) null);
        this.mCountText.setTag((Object) null);
        this.mLayout.setTag((Object) null);
        this.mFilterView.setTag((Object) null);
        this.mTitleText.setTag((Object) null);
        setRootTag(view);
        // Id 1 is the click action and id 2 the long-click action in onAction().
        this.mClickCallback = new DispatchingClickListener(this, 1, 4);
        this.mLongClickCallback = new DispatchingClickListener(this, 2, 4);
        invalidateAll();
    }

    /**
     * Bit 2 is part of masks 18, 19, 26 and 27, so an item change refreshes the checkboxes, the
     * favourite icon, the unavailable state and the badge visibility.
     */
    @Override
    public final void setItem(PageItemModel item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void setBadgeCount(Integer badgeCount) {
        this.mBadgeCount = badgeCount;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void setCount(int count) {
        this.mCount = count;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }

    /**
     * Both actions pass the current selection, which may be null, to the item model. With no item
     * model set nothing happens, and ids other than 1 and 2 are ignored.
     */
    @Override
    public final void onAction(int actionId, View view) {
        if (actionId != 1) {
            if (actionId == 2) {
                PageItemModel pageItemModel = this.mItem;
                Book book = this.mSelection;
                if (pageItemModel != null) {
                    pageItemModel.onLongClick(book);
                }
            }
        } else {
            PageItemModel pageItemModel = this.mItem;
            Book book = this.mSelection;
            if (pageItemModel != null) {
                pageItemModel.onClick(book);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Fields are read after the flags are cleared. A setter that runs during this pass sets
        // its bit again and schedules another pass.
        Book book = this.mSelection;
        PageItemModel pageItemModel = this.mItem;
        int count = this.mCount;
        Integer badgeCount = this.mBadgeCount;
        String badgeString = null;
        boolean badgeVisible = false;
        boolean selected;
        String title;
        // Title and selected come from the Book only on a selection change or a full rebind (mask
        // 17) and only when a Book is set. Otherwise they are null and false.
        if ((dirtyFlags & 19) != 0 && (dirtyFlags & 17) != 0 && book != null) {
            selected = book.selected;
            title = book.title;
        } else {
            title = null;
            selected = false;
        }
        boolean available;
        boolean unavailable;
        boolean checked;
        Drawable favoriteDrawable;
        if ((dirtyFlags & 27) != 0) {
            // Mask 26 covers item, badge count and full rebind. A null item counts as available.
            // Bit 128 records unavailable and bit 256 available, and bit 256 later gates the
            // positive-badge check.
            if ((dirtyFlags & 26) != 0) {
                unavailable = pageItemModel != null ? pageItemModel.isUnavailable() : false;
                available = !unavailable;
                dirtyFlags = unavailable ? dirtyFlags | 128 : dirtyFlags | 256;
            } else {
                unavailable = false;
                available = false;
            }
            // Mask 18 (item or full rebind) picks the favourite drawable. A flagged item gets
            // ic_favorite_on_24dp and bit 1024, and any other item, including a null one, gets
            // ic_favorite_off_24dp and bit 512.
            if ((dirtyFlags & 18) != 0) {
                boolean isFlagged = pageItemModel != null ? pageItemModel.isFlagged() : false;
                dirtyFlags = isFlagged ? dirtyFlags | 1024 : dirtyFlags | 512;
                favoriteDrawable = isFlagged ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mCheckBoxAlt.getContext(), R.drawable.ic_favorite_on_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mCheckBoxAlt.getContext(), R.drawable.ic_favorite_off_24dp);
            } else {
                favoriteDrawable = null;
            }
            // isChecked is asked about the current Book, which may be null. Without an item both
            // checkboxes end up unchecked.
            if ((dirtyFlags & 19) != 0 && pageItemModel != null) {
                checked = pageItemModel.isChecked(book);
            } else {
                checked = false;
            }
        } else {
            favoriteDrawable = null;
            checked = false;
            unavailable = false;
            available = false;
        }
        boolean badgePositive = true;
        boolean countShown;
        String countString;
        // For count 7 the text is "7" and countShown is true. For -1 the text is "-1" and
        // countShown is false.
        if ((dirtyFlags & 20) != 0) {
            countString = String.valueOf(count);
            countShown = count != -1;
        } else {
            countString = null;
            countShown = false;
        }
        boolean overflow;
        if ((dirtyFlags & 24) != 0) {
            // Above 999 sets bit 64, otherwise bit 32. For example 1500 shows "999+" and 12 shows
            // "12".
            overflow = safeUnbox(badgeCount) > 999;
            dirtyFlags = overflow ? dirtyFlags | 64 : dirtyFlags | 32;
        } else {
            overflow = false;
        }
        String badgeNumber;
        // Mask 288 means bit 32 (badge not over 999) or bit 256 (item available). The number
        // string is built only when bit 32 is set and the badge is non-null. badgePositive stays
        // true only when bit 256 is set and the unboxed badge is above 0, so a null badge gives
        // false.
        if ((dirtyFlags & 288) != 0) {
            badgeNumber = (dirtyFlags & 32) != 0 && badgeCount != null ? badgeCount.toString() : null;
            if ((dirtyFlags & 256) == 0 || safeUnbox(badgeCount) <= 0) {
                badgePositive = false;
            }
        } else {
            badgeNumber = null;
            badgePositive = false;
        }
        if ((dirtyFlags & 24) != 0) {
            // Large counts are capped in the badge text
            badgeString = overflow ? "999+" : badgeNumber;
        }
        // The badge shows only for an available item with a positive count. With badge 5 and an
        // available item, bits 32 and 256 are set, the text is "5" and the badge is visible. With
        // 1500 the text is "999+" and it is still visible. With badge 0 or an unavailable item it
        // is hidden.
        if ((dirtyFlags & 26) != 0 && available) {
            badgeVisible = badgePositive;
        }
        if ((dirtyFlags & 19) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mCheckBoxMain, checked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mCheckBoxAlt, checked);
        }
        if ((dirtyFlags & 18) != 0) {
            // View.setForeground is called only on API 23 and above, so on older devices the icon
            // is left unchanged.
            if (getBuildSdkInt() >= 23) {
                this.mCheckBoxAlt.setForeground(favoriteDrawable);
            }
            // Any bit in mask 18 also falls in mask 26, so the unavailable value used here was
            // computed in this same pass.
            UiUtils.setVisible(this.mCheckBoxAlt, unavailable);
        }
        if ((dirtyFlags & 17) != 0) {
            UiUtils.setVisible(this.mRootLayout, selected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, title);
        }
        if ((dirtyFlags & 24) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBadgeText, badgeString);
        }
        if ((dirtyFlags & 26) != 0) {
            UiUtils.setVisible(this.mBadgeText, badgeVisible);
        }
        if ((dirtyFlags & 20) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCountText, countString);
            UiUtils.setInvisible(this.mCountText, countShown);
        }
        // Mask 16 alone means listeners are attached only on a full rebind, not on each data
        // change. A new long-click wrapper is created on every such pass.
        if ((dirtyFlags & 16) != 0) {
            this.mFilterView.setOnClickListener(this.mClickCallback);
            this.mFilterView.setOnLongClickListener(new ActionLongClickListener(this.mLongClickCallback, 1));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 16 passes every mask in executeBindings(), so the first pass sets all views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Ids 7, 28, 59 and 51 match the property ids the setters notify, and any other id returns
     * false. A null value for id 59 throws when it is unboxed, while id 51 accepts null.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setSelection((Book) variable);
        } else if (28 == variableId) {
            setItem((PageItemModel) variable);
        } else if (59 == variableId) {
            setCount((Integer) variable);
        } else if (51 != variableId) {
            return false;
        } else {
            setBadgeCount((Integer) variable);
        }
        return true;
    }

    @Override
    public final void setSelection(Book selection) {
        // Bit 1 is in masks 17 and 19, which cover the title, the root layout visibility and both
        // checkboxes.
        this.mSelection = selection;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
}
