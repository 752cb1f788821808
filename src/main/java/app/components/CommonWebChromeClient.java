/*
 * Passes WebView chrome events to the owning CommonWebActivity. Closing a window acts as a back
 * press, load progress drives the activity's progress bar and loading view, and the page title
 * fills the toolbar.
 */
package app.components;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valnotix.elvedex.common.CommonWebActivity;

public final class CommonWebChromeClient extends WebChromeClient {
    public final CommonWebActivity activity;

    public CommonWebChromeClient(CommonWebActivity commonWebActivity) {
        this.activity = commonWebActivity;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        this.activity.onBackPressed();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        CommonWebActivity commonWebActivity = this.activity;
        commonWebActivity.binding.progressBar.setProgress(i);
        // Progress runs from 0 to 100, and only 100 hides the loading view, so it stays visible
        // for every partial value.
        if (i == 100) {
            commonWebActivity.binding.loadingView.hide();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        CommonWebActivity commonWebActivity = this.activity;
        // A title set on the activity wins; the page's own title is shown only when that field is
        // null or empty.
        if (TextUtils.isEmpty(commonWebActivity.title)) {
            commonWebActivity.binding.toolbar.setTitle(str);
        }
    }
}
