/*
 * Declares the trash page's root layout, photo view, included error binding and fragment variable
 * for TrashContentErrorBinding. The constructor stores the three views once. The subclass's
 * setFragment() fills the fragment field, which getFragment() returns and the click handler reads.
 * Static helpers inflate or bind the layout through DataBindingUtil and hand back the generated
 * binding typed as this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextTrashDetailFragment;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;

/**
 * Base for the trash detail page: root layout, photo view and the included error binding. The 1
 * passed to super matches the single child index (0) that TrashContentErrorBinding.onFieldChange() handles.
 */
public abstract class TrashPageBindingBase
  extends ViewDataBinding
{
  public final ConstraintLayout root;
  public final ViewPagerPhotoView photoView;
  /**
   * Null until setFragment() runs; read when the photo view is clicked rather than during binding.
   */
  public ImageTextTrashDetailFragment fragment;
  public final PlaceholderBinding contentError;
  
  public TrashPageBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, ConstraintLayout paramConstraintLayout, ViewPagerPhotoView paramViewPagerPhotoView, PlaceholderBinding paramPlaceholderBinding)
  {
    super(paramDataBindingComponent, paramView, 1);
    this.root = paramConstraintLayout;
    this.photoView = paramViewPagerPhotoView;
    this.contentError = paramPlaceholderBinding;
  }
  
  /**
   * Implementations store the fragment and request a rebind; TrashContentErrorBinding also marks
   * bit 0x2.
   */
  public abstract void setFragment(ImageTextTrashDetailFragment paramImageTextTrashDetailFragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ImageTextTrashDetailFragment getFragment() {
        return fragment;
    }

    public static TrashPageBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_image_text_trash_detail, null, false);
    }

    public static TrashPageBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_image_text_trash_detail, root, attachToRoot);
    }

    public static TrashPageBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
