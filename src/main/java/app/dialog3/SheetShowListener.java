package app.dialog3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnotix.livedewarp.fragment.FeatureRestrictionFragment;
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment;
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet;

/**
 * Configures the BottomSheetBehavior of the dialog's design_bottom_sheet container when it is
 * shown, with kind choosing one of four presets. The container is looked up in the dialog passed
 * to the constructor, not in the DialogInterface that onShow receives, so the listener belongs on
 * that same dialog.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public SheetShowListener(BottomSheetDialog bottomSheetDialog, int kind) {
        this.kind = kind;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                // Kind 0 opens collapsed (state 4 in BottomSheetBehavior). It keeps the collapsed
                // stop when dragged down, while still allowing a full hide.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(false);
                behavior.setHideable(true);
                behavior.setState(4);
                return;
            }
            case 1: {
                FeatureRestrictionFragment.Companion companion = FeatureRestrictionFragment.Companion;
                View findViewById = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
                // Kind 1 clears the container's background to color 0, which is fully transparent,
                // then opens expanded (state 3) and skips the collapsed state.
                findViewById.setBackgroundColor(0);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById);
                behavior.setSkipCollapsed(true);
                behavior.setState(3);
                return;
            }
            case 2: {
                NewFeatureNotificationBottomSheetDialogFragment.Companion companion2 = NewFeatureNotificationBottomSheetDialogFragment.Companion;
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(true);
                behavior.setState(3);
                // Kind 2 opens expanded and cannot be dragged, so it cannot be pulled down by
                // hand.
                behavior.setDraggable(false);
                return;
            }
            default: {
                LorleFenListBottomSheet.Companion companion3 = LorleFenListBottomSheet.Companion;
                View findViewById2 = this.dialog.findViewById(R.id.design_bottom_sheet);
                FrameLayout frameLayout;
                // Kinds 0 to 2 cast the container directly, but here a missing or non-FrameLayout
                // container is tolerated and nothing is configured.
                if (findViewById2 instanceof FrameLayout) {
                    frameLayout = (FrameLayout) findViewById2;
                } else {
                    frameLayout = null;
                }
                if (frameLayout != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    behavior.setState(3);
                    behavior.setDraggable(true);
                    behavior.setSkipCollapsed(true);
                    behavior.setHideable(true);
                    // Save flags of 0 set none of the library's optional save bits.
                    behavior.setSaveFlags(0);
                }
                return;
            }
        }
    }
}
