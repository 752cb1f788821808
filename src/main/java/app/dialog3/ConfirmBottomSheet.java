/*
 * Shows a confirmation bottom sheet whose title, body, button text and result key come from the
 * arguments built by newInstance. The body is turned into HTML with bullet points before display.
 * Cancelling posts a fragment result with KEY_RESULT_CONFIRMED false under the request key to the
 * parent fragment manager. Button clicks are handled by ViewClickListener.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import app.listeners2.ViewClickListener;
import app.premium.ui.PremiumErrorBinding;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import app.adapter.DataBindingInflater;

public final class ConfirmBottomSheet extends BottomSheetDialogFragment {
    public String requestKey;

    public static ConfirmBottomSheet newInstance(String str, String str2, CharSequence charSequence, String str3) {
        Bundle bundleOf = BundleKt.bundleOf(new Pair<>("KEY_REQUEST_KEY", str), new Pair<>("KEY_TITLE", str2));
        bundleOf.putCharSequence("KEY_CONTENT", charSequence);
        bundleOf.putString("KEY_BUTTON_TEXT", str3);
        ConfirmBottomSheet confirmBottomSheet = new ConfirmBottomSheet();
        confirmBottomSheet.setArguments(bundleOf);
        return confirmBottomSheet;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_RESULT_CONFIRMED", false);
        // Listeners registered on the parent fragment manager under the same request key receive
        // this bundle.
        getParentFragmentManager().setFragmentResult(this.requestKey, bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws if no arguments were set, so instances should come from
        // newInstance.
        this.requestKey = requireArguments().getString("KEY_REQUEST_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return DataBindingInflater.inflate(layoutInflater, 2131558836, viewGroup, false).getRoot();
    }

    @Override
    public final int getTheme() {
        return 2132083009;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        PremiumErrorBinding premiumErrorBinding;
        Bundle requireArguments = requireArguments();
        premiumErrorBinding = (PremiumErrorBinding) androidx.databinding.DataBindingUtil.bind(view);
        Objects.requireNonNull(premiumErrorBinding);
        // Example: "Intro\n- a\n- b" becomes "Intro<br>• a<br>• b". The first regex turns only a
        // dash at the very start into a bullet, and a missing KEY_CONTENT yields an empty body.
        String replaceAll = requireArguments.getCharSequence("KEY_CONTENT", "").toString().replace("\n", "<br>").replaceAll("^-", "•").replaceAll("<br>-", "<br>•");
        premiumErrorBinding.titleView.setText(Html.fromHtml(replaceAll, 63));
        premiumErrorBinding.subtitleView.setText(requireArguments.getString("KEY_TITLE"));
        MaterialButton materialButton = premiumErrorBinding.actionButton;
        materialButton.setText(requireArguments.getString("KEY_BUTTON_TEXT"));
        materialButton.setOnClickListener(new ViewClickListener(this, 21));
    }
}
