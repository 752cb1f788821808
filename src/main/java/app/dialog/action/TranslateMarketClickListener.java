package app.dialog.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnotix.livedewarp.widget.dialog.GuideGoogleTranslateDialog;

import compose.input.InputUtils;

public final class TranslateMarketClickListener implements View.OnClickListener {
    public final int type;
    public final GuideGoogleTranslateDialog dialog;

    public TranslateMarketClickListener(GuideGoogleTranslateDialog guideGoogleTranslateDialog, int type) {
        this.type = type;
        this.dialog = guideGoogleTranslateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GuideGoogleTranslateDialog guideGoogleTranslateDialog = this.dialog;
                GuideGoogleTranslateDialog.Companion companion = GuideGoogleTranslateDialog.Companion;
                try {
                    // The intent is started from the dialog's own context.
                    Context context = guideGoogleTranslateDialog.context;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("market://details?id=com.google.android.apps.translate"));
                    context.startActivity(intent);
                } catch (Throwable th) {
                    InputUtils.toFailure(th);
                }
                guideGoogleTranslateDialog.dismiss();
                return;
            default:
                GuideGoogleTranslateDialog guideGoogleTranslateDialog3 = this.dialog;
                GuideGoogleTranslateDialog.Companion companion2 = GuideGoogleTranslateDialog.Companion;
                // Non-zero types close the dialog without launching anything.
                guideGoogleTranslateDialog3.dismiss();
                return;
        }
    }
}
