/*
 * Shows one page in an in-app WebView, with the address and toolbar title taken from the two
 * extras that createIntent writes. onCreate reads the extras, inflates the layout through data
 * binding, and wires the toolbar menu and the two web clients. It then turns on JavaScript and DOM
 * storage and passes the address to loadUrlOrFallback. Back presses step through the WebView's
 * history before leaving the screen.
 */
package com.valnotix.elvedex.common;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valnotix.elvedex.common.neo.R;

import app.components.CommonWebChromeClient;
import app.components.CommonWebViewClient;

import commonbinding.CommonActivityWebBinding;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonWebActivity extends AppCompatActivity {
    public static final Pattern BROWSER_FALLBACK_PATTERN;

    public CommonActivityWebBinding binding;

    public String title;
    public String url;

    static {
        // The reluctant group stops at the first semicolon that follows, so for the fragment
        // Intent;S.browser_fallback_url=X;end group 1 is X.
        BROWSER_FALLBACK_PATTERN = Pattern.compile(";S.browser_fallback_url=(.*?);");
    }

    /**
     * onCreate reads these same two keys, so the activity must be started with an intent built
     * here.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        return intent;
    }

    /**
     * Intent-scheme links whose host ends in .page.link are never loaded as given. Only the
     * fallback address found in their fragment is loaded, and if the fragment has none, nothing is
     * loaded. Any other string is loaded unchanged.
     */
    public static void loadUrlOrFallback(WebView webView, String str) {
        Uri data = Uri.parse(str);
        if (data.getScheme().equals("intent") && data.getHost().endsWith(".page.link")) {
            Matcher fallbackUrl = CommonWebActivity.BROWSER_FALLBACK_PATTERN.matcher(data.getFragment());
            if (fallbackUrl.find()) {
                webView.loadUrl(fallbackUrl.group(1));
                return;
            }
            return;
        }
        webView.loadUrl(str);
    }

    @Override
    public final void onBackPressed() {
        // Steps back through the page history first; the activity handles back, and closes, only
        // when there is no history left.
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.url = getIntent().getStringExtra("KEY_URL");
            String stringExtra = getIntent().getStringExtra("KEY_TITLE");
            this.title = stringExtra;
            this.binding = (CommonActivityWebBinding) DataBindingUtil.setContentView(this, R.layout.common_activity_web);
            this.binding.setLifecycleOwner(this);
            this.binding.toolbar.setTitle(stringExtra);
            this.binding.toolbar.setOnMenuItemClickListener(new WebMenuItemClickListener(this, 17));
            this.binding.webView.setWebViewClient(new CommonWebViewClient(this));
            this.binding.webView.setWebChromeClient(new CommonWebChromeClient(this));
            this.binding.webView.getSettings().setJavaScriptEnabled(true);
            this.binding.webView.getSettings().setDomStorageEnabled(true);
            // A page served over HTTPS may not load any HTTP subresources.
            this.binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            loadUrlOrFallback(this.binding.webView, this.url);
            return;
        }
        // Reached only when the activity has no intent at all.
        throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
    }
}
