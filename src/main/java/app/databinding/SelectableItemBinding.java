/*
 * Concrete item binding that dims and disables its root layout when the item is not selected. It
 * routes clicks and long clicks to the stored IndexedItem along with the current index. Setters
 * store a value and raise a flag bit. executeBindings snapshots and clears those bits, applies
 * alpha and enabled on a selection change or the initial pass, and attaches both listeners only on
 * the initial pass. Item and index changes update no view, because onAction reads those fields
 * when an event arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.adapter.IndexedItem;
import app.listener.ActionLongClickListener;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

public final class SelectableItemBinding extends IndexedItemBinding implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * All bits set until invalidateAll() at the end of the constructor leaves only 0x8.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  public final DispatchingClickListener mCallback0;
  public final DispatchingClickListener mCallback1;

  static {
    sViewsWithIds.put(2131363002, 1);
    sViewsWithIds.put(2131363045, 2);
  }

  public SelectableItemBinding(View root) {
    // mapBindings fills three slots. Slot 0 becomes rootLayout, and slots 1 and 2, set from the
    // two ids in sViewsWithIds, become iconView and labelView.
    this(root, mapBindings(null, root, 3, null, sViewsWithIds));
  }

  private SelectableItemBinding(View root, Object[] bindings) {
    super(null, root, (ImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
     // Both listeners are created before invalidateAll(), so the 0x8 pass finds them assigned.
     // onAction treats sourceId 1 as a click and 2 as a long click.
     this.mCallback0 = new DispatchingClickListener(this, 1, 4);

     this.mCallback1 = new DispatchingClickListener(this, 2, 4);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
        // mSelected is read outside the lock. A setSelected call that races this pass raises 0x4
        // again, so the next pass applies the new value.
        boolean selected = mSelected;
        float alpha = 0.0F;

        // Mask 0xc covers a selection change (0x4) and the initial pass (0x8). With selected true
        // the alpha is 1.0 and the layout is enabled; with false it is 0.5 and disabled.
        if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= ((selected) ? (32L) : (16L));
                alpha = selected ? 1.0F : 0.5F;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // alpha is only applied from API 11 on
            if (getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(alpha);
            }
            // On the initial pass, with the default false, the row starts at half alpha and
            // disabled.
            this.rootLayout.setEnabled(selected);
        }
        // Listeners are attached only on the initial pass after invalidateAll().
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback0);
            this.rootLayout.setOnLongClickListener(new ActionLongClickListener(this.mCallback1, 1));
        }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        // Any other id returns false. Ids 63 and 19 unbox their values, so a null value for either
        // throws NullPointerException.
        if (28 == variableId) {
            setItem((IndexedItem) variable);
        }
        else if (63 == variableId) {
            setIndex((Integer) variable);
        }
        else if (19 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  @Override
  public final void setItem(IndexedItem item) {
    // No view reads mItem in executeBindings; flag 0x1 only marks work as pending.
    this.mItem = item;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  @Override
  public final void setIndex(int index) {
    // The index is likewise only read by onAction, so raising flag 0x2 changes no view.
    this.mIndex = index;
    synchronized (this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(63);
    requestRebind();
  }

  @Override
  public final void setSelected(boolean selected) {
    // Flag 0x4 falls inside the 0xc mask, so the next executeBindings() reapplies alpha and
    // enabled.
    this.mSelected = selected;
    synchronized (this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): index
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    flag mapping end*/

@Override
public final void onAction(int sourceId, View callbackArg_0) {
  switch (sourceId) {
    case 1: {
      // Reads mItem and mIndex at click time, so the latest setters apply even before executeBindings() runs;
      // with no item the click is ignored.
      IndexedItem item = mItem;
      int index = mIndex;
      if (item != null) {
        item.onClick(index);
      }
      break;
    }
    case 2: {
      // Same lookup as case 1, but it calls onLongClick; no break is needed because this is the
      // last case.
      IndexedItem item = mItem;
      int index = mIndex;
      if (item != null) {
        item.onLongClick(index);
      }
    }
  }
}
}
