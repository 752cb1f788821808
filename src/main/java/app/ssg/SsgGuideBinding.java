/*
 * Binds the guide screen layout: the constructor places the layout's views into an indexed array,
 * tags the root and button, and marks everything dirty. The dirtyFlags field is shared under
 * synchronized(this): setViewState sets bit 1, invalidateAll sets bit 2, and executeBindings
 * clears both but acts only on bit 2, by attaching the click listener. onGuideClick works on the
 * fragment stored by setViewState.
 */
package app.ssg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.ClickCallback;
import app.callback.ClickCallbackListener;
import androidx.databinding.ViewDataBinding;
import app.dialogs.GuideHost;
import app.dialogs.ProgressDialogFragment;
import app.view.UiUtils;

import com.valnotix.elvedex.ssg.R;
import com.valnotix.elvedex.ssg.SSGMainActivity;

public final class SsgGuideBinding extends DataBindingBase implements ClickCallback {
  /**
   * Maps view ids to slots 2 to 13 of the bindings array; slots 0 and 1, the root layout and the
   * button, have no entry here.
   */
  public static final SparseIntArray viewIndexById = new SparseIntArray();

  public long dirtyFlags = -1L;

  public final ClickCallbackListener callback;

  static {
    viewIndexById.put(R.id.guide2, 2);

    viewIndexById.put(R.id.guide1, 3);

    viewIndexById.put(R.id.middle, 4);

    viewIndexById.put(R.id.motionLayout, 5);

    viewIndexById.put(R.id.divider, 6);

    viewIndexById.put(R.id.btnNext, 7);

    viewIndexById.put(R.id.title, 8);

    viewIndexById.put(R.id.otp_header_top, 9);

    viewIndexById.put(R.id.progressBar, 10);

    viewIndexById.put(R.id.spacer, 11);

    viewIndexById.put(R.id.titleBack, 12);

    viewIndexById.put(R.id.guide3, 13);
  }

  public
  SsgGuideBinding(View view
    ) {
    // 14 is the bindings array length, covering slots 0 through 13.
    this(view, mapBindings(null, 
        view, 14, null, viewIndexById
  ));
  }

  private
  SsgGuideBinding(View view, Object[] bindings
    ) {
    super(null, view, (MotionLayout) bindings[5], (View) bindings[6], (View) bindings[11],
        (ImageFilterButton) bindings[1]);

    ((ConstraintLayout) bindings[0]).setTag(null);

    this.button.setTag(null);

    setRootTag(view);

    // Built before invalidateAll so the listener exists when bit 2 is handled.
    callback = new ClickCallbackListener(this, 1);

    this.invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }

    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final boolean setVariable(int variable, Object value) {
    // 28 is the only variable id accepted; any other id returns false.
    if (28
      ==
          variable

    ) {
        this.setViewState(

              ((ProgressDialogFragment) value)
        );

      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public final void setViewState(
    final ProgressDialogFragment value) {
    this.fragment = value;

    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    this.notifyPropertyChanged(28);

    this.requestRebind();
  }

  @Override
  public final
  void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reads and clears the flags in one locked step, so changes arriving during binding set bits
      // for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 2) != 0) {
      this.button.setOnClickListener(callback);
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object
                                           object) {
    return false;
  }

  @Override
  public final void onGuideClick(final int currentItem, final View button) {
    ProgressDialogFragment fragment = this.fragment; if (fragment != null) {
     // With progress below 1.0, say 0.4, a click only calls A() on the motion layout; at 1.0 it
     // stores the progress and asks the host to navigate.
     if (fragment.binding.motionLayout.getProgress() < 1.0F) {
      fragment.binding.motionLayout.A();
      return;
    }

    fragment.progress = fragment.binding.motionLayout.getProgress();

    final GuideHost host = (GuideHost)UiUtils.findHostOfType(fragment, GuideHost.class);
    if (host != null) {
      ((SSGMainActivity)host).navigateTo(0);
    }
  } }
}
