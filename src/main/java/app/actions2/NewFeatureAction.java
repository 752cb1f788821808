/*
 * Handles the two buttons of NewFeatureNotificationBottomSheetDialogFragment as a Function0,
 * chosen by the action number. Both paths first log a pptp analytics event with an action value
 * and the entry onboarding. The close path then only dismisses the sheet. The try path posts a
 * fragment result to the parent fragment manager under the key stored in the fragment's arguments,
 * and then dismisses the sheet.
 */
package app.actions2;

import android.os.Bundle;

import app.backup.OpenAction;
import app.camera3.UiHelpers;
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment;
import com.valnotix.livedewarp.system.Analytics2;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.os.BundleKt;

public final class NewFeatureAction implements Function0 {
    /**
     * 0 takes the close path. Any other value takes the try path.
     */
    public final int action;
    public final NewFeatureNotificationBottomSheetDialogFragment fragment;

    public NewFeatureAction(NewFeatureNotificationBottomSheetDialogFragment newFeatureNotificationBottomSheetDialogFragment, int i) {
        this.action = i;
        this.fragment = newFeatureNotificationBottomSheetDialogFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        NewFeatureNotificationBottomSheetDialogFragment newFeatureNotificationBottomSheetDialogFragment;
        switch (i) {
            case 0:
                Analytics2.logEvent(BundleKt.bundleOf(new Pair[]{new Pair("action", UiHelpers.toLogValue(OpenAction.CLOSE)), new Pair("entry", "onboarding")}), "pptp");
                newFeatureNotificationBottomSheetDialogFragment = this.fragment;
                newFeatureNotificationBottomSheetDialogFragment.dismissSheet();
                return unit;
            default:
                Analytics2.logEvent(BundleKt.bundleOf(new Pair[]{new Pair("action", UiHelpers.toLogValue(OpenAction.TRY)), new Pair("entry", "onboarding")}), "pptp");
                newFeatureNotificationBottomSheetDialogFragment = this.fragment;
                NewFeatureNotificationBottomSheetDialogFragment.Companion companion = NewFeatureNotificationBottomSheetDialogFragment.Companion;
                // KEY_RESULT must already be in the fragment's arguments. Its value becomes the
                // request key for setFragmentResult.
                String string = newFeatureNotificationBottomSheetDialogFragment.requireArguments().getString("KEY_RESULT");
                if (string != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_ON_CLICK_NEXT", true);
                    // Delivers a bundle with KEY_ON_CLICK_NEXT set to true to the listener
                    // registered under that request key.
                    newFeatureNotificationBottomSheetDialogFragment.getParentFragmentManager().setFragmentResult(string, bundle);
                    // The sheet is dismissed only after the result has been set.
                    newFeatureNotificationBottomSheetDialogFragment.dismissSheet();
                    return unit;
                }
                // A missing key throws after the analytics event has already been logged, and the
                // sheet stays open.
                throw new IllegalArgumentException("KEY_RESULT is required");
        }
    }
}
