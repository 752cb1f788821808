/*
 * Concrete binding for the text-page detail layout. It maps views from the root, attaches a click
 * listener to labelView once, and passes whether mText is empty to UiUtils.setVisible for
 * container. setVariable stores the fragment or the text and raises a flag bit. executeBindings
 * reads and clears those bits under the lock. Clicks reach onAction, which calls onTextClick on
 * whichever fragment is stored at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;

public final class FragmentTextBinding extends TextPageDetailBinding implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * All bits set until the constructor's invalidateAll() leaves only 0x4.
   */
  public long mDirtyFlags = -1L;

  public final DispatchingClickListener mCallback3;

  static {
    sViewsWithIds.put(2131363378, 2);
  }

  public FragmentTextBinding(View root) {
    // mapBindings fills a three-slot array from the root; slot 2 comes from the single id in
    // sViewsWithIds.
    this(root, mapBindings(null, root, 3, null, sViewsWithIds));
  }

  private FragmentTextBinding(View root, Object[] bindings) {
    // Slot 1 becomes labelView and slot 0 becomes container; their tags are cleared after mapping.
    super(null, root, (TextView) bindings[1], (ConstraintLayout) bindings[0]);
    TextView textView2 = (TextView) bindings[2];
    this.labelView.setTag(null);
    this.container.setTag(null);

    setRootTag(root);
     // Assigned before invalidateAll() so the 0x4 pass in executeBindings() has a listener to attach.
     this.mCallback3 = new DispatchingClickListener(this, 1, 4);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are snapshotted and cleared under the lock, so any bit a setter raises during
      // this pass stays set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String text = mText;
        boolean textEmpty = false;

        // Mask 0x6 covers a text change (0x2) and the initial pass (0x4); a fragment change (0x1)
        // on its own updates no view.
        if ((dirtyFlags & 0x6L) != 0) {
        // A null text counts as not empty. An empty string gives true, and null or any non-empty
        // text gives false.
        textEmpty = (text != null) ? (text.isEmpty()) : (false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.labelView.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            UiUtils.setVisible(this.container, textEmpty);
        }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
        // Each branch stores the value, ORs in its flag bit, notifies property observers and
        // schedules a rebind. Any other id returns false.
        if (28 == variableId) {
            this.mFragment = (ImageTextPageDetailFragment) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        }
        else if (94 == variableId) {
            this.mText = (String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(94);
            requestRebind();
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/

@Override
public final void onAction(int sourceId, View callbackArg_0) {
  // mFragment is read at click time; if no fragment is set, the click does nothing.
  ImageTextPageDetailFragment fragment = mFragment;
  if (fragment != null) {
    fragment.onTextClick();
  }
}
}
