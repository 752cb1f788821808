/*
 * Routes WebView navigation through CommonWebActivity. Each page start shows the activity's
 * loading view, and every link navigation is handed to loadUrlOrFallback.
 */
package app.components;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnotix.elvedex.common.CommonWebActivity;

public final class CommonWebViewClient extends WebViewClient {
    public final CommonWebActivity activity;

    public CommonWebViewClient(CommonWebActivity commonWebActivity) {
        this.activity = commonWebActivity;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.activity.binding.loadingView.show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        CommonWebActivity.loadUrlOrFallback(webView, webResourceRequest.getUrl().toString());
        // Returning true tells the WebView that the navigation is handled, so it does not also
        // load the URL itself.
        return true;
    }
}
