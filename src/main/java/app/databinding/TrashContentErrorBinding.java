/*
 * Binds a trash detail page, made of a photo view and an included content-error binding, to one
 * variable: the fragment. setFragment() ORs bit 0x2, and invalidateAll() sets 0x4 and invalidates
 * the child. executeBindings() uses only 0x4 to attach the photo click listener, then runs the
 * child on every pass. The listener is built with this binding as its handler, and onAction() asks
 * UiUtils.findHostOfType for an OnInteractionListener host of the current fragment and calls its
 * retry.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextTrashDetailFragment;
import com.valnotix.livedewarp.fragment.ItemListDialog;
import com.valnotix.livedewarp.fragment.OnInteractionListener;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;

public final class TrashContentErrorBinding
  extends TrashPageBindingBase
  implements ViewActionHandler
{
  /**
   * Three slots; setIncludes places the content-error layout included under slot 0 at slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
  /**
   * All bits stay set until the constructor's invalidateAll() replaces them with 0x4.
   */
  public long mDirtyFlags = -1L;
  public final DispatchingClickListener mCallback10;
  
  static
  {
    includedLayouts.setIncludes(0, new String[] { "inc_content_error" }, new int[] { 2 }, new int[] { 2131558719 });
  }
  
  public TrashContentErrorBinding(View paramView)
  {
    // No id-only views exist here, so viewIds is null.
    this(paramView, mapBindings(null, paramView, 3, includedLayouts, null));
  }

  private TrashContentErrorBinding(View paramView, Object[] bindings)
  {
    super(null, paramView, (ConstraintLayout)bindings[0], (ViewPagerPhotoView)bindings[1], (PlaceholderBinding)bindings[2]);
    this.root.setTag(null);
    this.photoView.setTag(null);
    ViewDataBinding errorBinding = this.contentError;
    if (errorBinding != null) {
      // Makes this binding the container of the included error binding.
      setContainedBinding(errorBinding);
    }
    setRootTag(paramView);
    // Built before invalidateAll(), so the first pass, with bit 0x4, can attach it.
    this.mCallback10 = new DispatchingClickListener(this, 1, 4);
    invalidateAll();
  }
  
  @Override
  public final void onAction(int paramInt, View paramView)
  {
	  ImageTextTrashDetailFragment fragment = this.fragment;
	  
	  if (fragment != null) {
		  // The fragment is re-read at click time, so one set after the last pass is still used;
		  // no fragment or no host means the call does nothing.
		  Object listener = UiUtils.findHostOfType(fragment, OnInteractionListener.class);
		  
		  // The host found must be an ItemListDialog, or the cast below throws ClassCastException.
		  if (listener != null) {
              ((ItemListDialog) (OnInteractionListener) listener).onRetry();
          }
      }
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // setFragment()'s bit 0x2 is not tested here, so a new fragment changes no view.
    if ((l & 0x4L) != 0L) {
      this.photoView.setOnClickListener(this.mCallback10);
    }
    // The included binding runs executeBindingsOn() on every pass.
    executeBindingsOn(this.contentError);
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    }
    // Work pending in the included binding also counts.
    if (this.contentError.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
        this.mDirtyFlags = 4L;
    }
    this.contentError.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
	if (paramInt1 == 0) {
		PlaceholderBinding binding = (PlaceholderBinding)paramObject;
		// Bit 0x1 is tested by no branch in executeBindings(); it only makes hasPendingBindings() report pending work.
		if (paramInt2 == 0) {
        	synchronized (this) {
          		this.mDirtyFlags |= 0x1L;
          		return true;
			}
		}
      }
    return false;
  }
  
  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner paramLifecycleOwner) {
    super.setLifecycleOwner(paramLifecycleOwner);
    // The included binding gets the same owner.
    this.contentError.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
    // Id 28 is the one setFragment passes to notifyPropertyChanged(). Other ids return false.
    if (28 == paramInt) {
      setFragment((ImageTextTrashDetailFragment)paramObject);
      return true;
    }
	return false;
  }
  
  @Override
  public final void setFragment(ImageTextTrashDetailFragment paramImageTextTrashDetailFragment) {
    this.fragment = paramImageTextTrashDetailFragment;
    synchronized (this) {
        this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(28);
    requestRebind();
  }
}
