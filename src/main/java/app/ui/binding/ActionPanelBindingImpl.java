package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import app.onboarding.ui.MainNavigator;
import app.onboarding.ui.OnboardingFragment;
import app.onboarding.ui.TipsFragment;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.R;
import com.valnotix.elvedex.wg.WGMainActivity;

/**
 * 온보딩 액션 패널 뷰 Binding 구현 Impl
 */
public final class ActionPanelBindingImpl extends ActionPanelBinding implements ViewActionHandler {

    public static final SparseIntArray sViewsWithIds;
    // listeners
    public final DispatchingClickListener detailClickListener;
    public final DispatchingClickListener backClickListener;
    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings() first clears it.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry gives a view id its slot in the objects array; slots 0 to 2 are not listed
        // here.
        sViewsWithIds.put(R.id.motionLayout, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.animationView, 6);
        sViewsWithIds.put(R.id.progressText, 7);
        sViewsWithIds.put(R.id.progressAnimation, 8);
        sViewsWithIds.put(R.id.detailText, 9);
    }

    public ActionPanelBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 10, null, sViewsWithIds));
    }

    private ActionPanelBindingImpl(@NonNull View root, final Object[] objects) {
        super(null, root, (LottieAnimationView) objects[6], (MotionLayout) objects[3], (MaterialButton) objects[2], (ImageFilterView) objects[1], (MaterialTextView) objects[8], (MaterialTextView) objects[9], (LottieAnimationView) objects[7]);
        // Ten slots, 0 through 9; every index cast below must stay inside this size.

        ((ConstraintLayout) objects[0]).setTag(null);
        actionButton.setTag(null);
        imageView.setTag(null);

        setRootTag(root);

        // Ids 1 and 2 pick the onClick branch; which view gets which listener is set in executeBindings().
        detailClickListener = new DispatchingClickListener(this, 2, 4);
        backClickListener = new DispatchingClickListener(this, 1, 4);

        // Runs after both listeners exist, because the bit-2 pass in executeBindings() attaches them.
        invalidateAll();
    }

    @Override
    public final void onAction(int sourceId, @NonNull View v) {
        if (sourceId == 1) {

            OnboardingFragment item = mItem;
            if (item != null) {
                // The animation is reset on every click with an item, even when no MainNavigator
                // host is found.
                item.resetAnimation();

                MainNavigator navigator = (MainNavigator) UiUtils.findHostOfType(item, MainNavigator.class);
                if (navigator != null) {
                    ImageFilterView imageView = item.binding.imageView;
                    // The icon follows the current page index, so the preview matches the page
                    // shown.
                    int icon = OnboardingFragment.getPageIcon(item.pageIndex);
                    ((WGMainActivity) navigator).showPreview(icon, imageView);
                }
            }
        } else if (sourceId == 2) {

            OnboardingFragment item = mItem;
            if (item != null) {
                // Clicks during an animation are ignored; only at an animation edge does this open
                // tips or call showPage.
                if (item.isAnimationAtEdge()) {
                    // Page 3 opens TipsFragment in the guide's container (in place of this page) instead of
                    // calling showPage.
                    if (item.pageIndex == 3) {
                        item.resetAnimation();

                        MainNavigator navigator = (MainNavigator) UiUtils.findHostOfType(item, MainNavigator.class);
                        if (navigator != null) {
                            FragmentManager fragmentManager = ((WGMainActivity) navigator).getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.container, TipsFragment.class, null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }

                    // Only pages 0 to 2 call showPage(1); indices above 3 do nothing.
                    if (item.pageIndex < 3) {
                        item.showPage(1);
                    }
                }
            }
        }
    }

    // Applies the pending bindings.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock, so a flag set right after clearing survives to the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is set only by invalidateAll(), so listeners are attached after construction and after any
        // later invalidateAll() call; item changes need no rebinding.
        if ((dirtyFlags & 2L) != 0) {
            this.actionButton.setOnClickListener(detailClickListener);
            // imageView gets id 1, the preview branch; actionButton gets id 2, the page and tips
            // branch.
            this.imageView.setOnClickListener(backClickListener);
        }
    }

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so a pending bit 1 is dropped as well.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Sets a bound variable by its id; 28 is the item.
    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (28 == variableId) {
            setItem((OnboardingFragment) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable OnboardingFragment item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 records the item change; executeBindings() binds nothing from it.
            dirtyFlags |= 0x1L;
        }
        // 28 matches the variable id checked in setVariable().
        notifyPropertyChanged(28);
        requestRebind();
    }
}
