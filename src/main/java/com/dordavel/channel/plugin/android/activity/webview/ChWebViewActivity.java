/*
 * Shows one URL from the launching intent in an in-app WebView with a title bar, a loading
 * indicator, and back, forward, refresh, share and more buttons. onCreate inflates the layout,
 * looks up every view and pads the root for window insets. Only when a url extra exists does it
 * then configure the WebView and attach the button listeners. Button clicks arrive through
 * WebViewClickListener, which calls the static entry points here, and those forward to private
 * instance methods. The WebViewClient swaps the loading and title views as pages start and finish,
 * and file chooser requests round-trip through WebViewAttachmentModule and onActivityResult.
 */
package com.dordavel.channel.plugin.android.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import com.dordavel.channel.plugin.android.AppResources;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.ClipboardUtils;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.handler.ButtonTouchHandler;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.feature.web_view.WebViewAttachmentModule;
import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.base.ChProgressBar;

import k2.b_2;

import androidx.core.view.ViewCompat;
import u2.v0_2;

public class ChWebViewActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

  /**
   * Written into the loading text view at the start of every page load.
   */
  private String TEXT_PAGE_LOADING = "Loading...";

  private WebViewAttachmentModule attachmentModule;

  /**
   * Set once in onCreate from the "url" extra and never updated as the user navigates, so share,
   * copy and external browser all use this starting URL.
   */
  private String url;
  private View rootView;
  private ChLinearLayout layoutWebViewTitle;
  private ChTextView textWebViewTitle;
  private ChTextView textWebViewUrl;
  private ChTextView textWebViewLoading;
  private WebView webView;
  private ChProgressBar progressBarWebView;
  private ChImageView buttonWebViewPreviousPage;
  private ChImageView buttonWebViewNextPage;
  private ChImageView buttonWebViewRefresh;
  private ChImageView buttonWebViewShareUrl;
  private ChImageView buttonWebViewBack;
  private ChImageView buttonWebViewMore;

  /**
   * Registered in onCreate as the root view's insets listener; it only delegates to padForInsets.
   */
  public static v0_2 applyWindowInsets(View view, v0_2 insetsResult) {
    return padForInsets(view, insetsResult);
  }

  /**
   * Entry points used by WebViewClickListener. Each forwards to a private method, and the clicked
   * view is passed along but read only by the more button, where it anchors the popup.
   */
  public static void onCloseClick(ChWebViewActivity activity, View it) {
    activity.finishActivity(it);
  }

  public static void onBackClick(ChWebViewActivity activity, View it) {
    activity.goBackPage(it);
  }

  public static void onForwardClick(ChWebViewActivity activity, View it) {
    activity.goForwardPage(it);
  }

  public static void onRefreshClick(ChWebViewActivity activity, View it) {
    activity.reloadPage(it);
  }

  public static void onShareClick(ChWebViewActivity activity, View it) {
    activity.shareCurrentUrl(it);
  }

  public static void onMoreClick(ChWebViewActivity activity, View it) {
    activity.showMorePopupMenu(it);
  }

  /**
   * Applies fields b and d of the derived insets as top and bottom padding, keeps left and right
   * at 0, and returns the incoming insets as they are.
   */
  private static v0_2 padForInsets(View view, v0_2 windowInsets) {
    b_2 insets = windowInsets.a.g(519);
    view.setPadding(0, insets.b, 0, insets.d);
    return windowInsets;
  }

  private void finishActivity(View it) {
    this.finish();
  }

  private void goBackPage(View it) {
    this.webView.goBack();
  }

  private void goForwardPage(View it) {
    this.webView.goForward();
  }

  private void reloadPage(View it) {
    this.webView.reload();
  }

  private void shareCurrentUrl(View it) {
    this.shareUrl(this.url);
  }

  private void showMorePopupMenu(View it) {
    PopupMenu popupMenu = new PopupMenu(this, it);
    popupMenu.getMenuInflater().inflate(AppResources.menu.menu_webview_popup, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(this);
    popupMenu.show();
  }

  /**
   * The null check makes this answer false when the WebView was never found, so onBackPressed
   * falls through to the normal back handling.
   */
  private boolean canGoBack() {
    return this.webView != null && this.webView.canGoBack();
  }

  /**
   * Any failure opening the external browser is swallowed, leaving the user on this screen with no
   * message.
   */
  private void gotoExternalBrowser() {
    try {
      Executor.openExternalBrowser(this, url);
    } catch (Exception e) {

    }
  }

  /**
   * Must run after init has set the content view, because every lookup here depends on that
   * layout.
   */
  @Initializer
  private void initRes() {
    rootView = findViewById(AppResources.id.ch_rootWebView);
    layoutWebViewTitle = findViewById(AppResources.id.ch_layoutWebViewTitle);
    textWebViewTitle = findViewById(AppResources.id.ch_textWebViewTitle);
    textWebViewUrl = findViewById(AppResources.id.ch_textWebViewUrl);
    textWebViewLoading = findViewById(AppResources.id.ch_textWebViewLoading);
    buttonWebViewPreviousPage = findViewById(AppResources.id.ch_layoutButtonWebViewPreviousPage);
    buttonWebViewNextPage = findViewById(AppResources.id.ch_layoutButtonWebViewNextPage);
    buttonWebViewRefresh = findViewById(AppResources.id.ch_layoutButtonWebViewRefresh);
    buttonWebViewShareUrl = findViewById(AppResources.id.ch_layoutButtonWebViewShareUrl);
    buttonWebViewBack = findViewById(AppResources.id.ch_buttonWebViewBack);
    buttonWebViewMore = findViewById(AppResources.id.ch_buttonWebViewMore);
    progressBarWebView = findViewById(AppResources.id.ch_progressWebView);
    webView = findViewById(AppResources.id.ch_webView);
  }

  /**
   * Type numbers 0 to 5 must line up with the cases in WebViewClickListener. Unlike the other five
   * buttons, the more button gets no ButtonTouchHandler.
   */
  private void setClickListener() {
    this.buttonWebViewBack.setOnClickListener(new WebViewClickListener(this, 0));
    this.buttonWebViewBack.setOnTouchListener(new ButtonTouchHandler());
    this.buttonWebViewPreviousPage.setOnClickListener(new WebViewClickListener(this, 1));
    this.buttonWebViewPreviousPage.setOnTouchListener(new ButtonTouchHandler());
    this.buttonWebViewNextPage.setOnClickListener(new WebViewClickListener(this, 2));
    this.buttonWebViewNextPage.setOnTouchListener(new ButtonTouchHandler());
    this.buttonWebViewRefresh.setOnClickListener(new WebViewClickListener(this, 3));
    this.buttonWebViewRefresh.setOnTouchListener(new ButtonTouchHandler());
    this.buttonWebViewShareUrl.setOnClickListener(new WebViewClickListener(this, 4));
    this.buttonWebViewShareUrl.setOnTouchListener(new ButtonTouchHandler());
    this.buttonWebViewMore.setOnClickListener(new WebViewClickListener(this, 5));
  }

  private void setWebView(String url) {

    this.textWebViewUrl.setText(url);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    // With no cache, every load and reload fetches from the network, and file access is switched
    // off for the pages shown here.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAllowFileAccess(false);

    String defUserAgent = settings.getUserAgentString();
    // Strips the "; wv" token from the default user agent; if the token is absent the string stays
    // as it was.
    settings.setUserAgentString(defUserAgent.replace("; wv", ""));
    webView.loadUrl(url);

    this.webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBarWebView.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }

      // Launches a chooser built by attachmentModule with request code 4000. Returning true tells
      // the WebView that the callback will be answered later, when onActivityResult passes the
      // result to handleResult.
      @Override
      public boolean onShowFileChooser(
        WebView webView,
        ValueCallback<Uri[]> valueCallback,
        FileChooserParams fileChooserParams) {
        startActivityForResult(
          attachmentModule.getIntentChooser(valueCallback, fileChooserParams.getAcceptTypes()),
          4000);
        return true;
      }
    });
    webView.setWebViewClient(new WebViewClient() {

      // Hides the loading views, shows the page title and refreshes the back and forward buttons;
      // button state is recomputed only here.
      @Override
      public void onPageFinished(WebView view, String url) {
        setWebViewVisibility(false);
        textWebViewTitle.setText(view.getTitle());
        setWebViewActionButtonState();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setWebViewVisibility(true);
        textWebViewLoading.setText(TEXT_PAGE_LOADING);
      }

      // http and https URLs stay in the WebView by returning false. Anything else is parsed as an
      // intent URI, limited to browsable targets with component and selector cleared, and started;
      // for example, tel:123 becomes an ACTION_VIEW intent with that data. Parse errors or missing
      // handlers are ignored, and true is returned either way, so the WebView never loads such a
      // URL itself.
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String requestURL) {
        if (URLUtil.isNetworkUrl(requestURL)) return false;
        try {
          final Intent intent = Intent.parseUri(requestURL, 0)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setComponent(null);
          intent.setSelector(null);
          startActivity(intent);
        } catch (final Exception e) {
          //no op, just return true
        }
        return true;
      }
    });
  }

  /**
   * A button whose move is possible gets the darkest text color. Otherwise it takes the dark color
   * with 0.4 and is made unclickable and disabled.
   */
  private void setWebViewActionButtonState() {
    if (buttonWebViewPreviousPage != null) {
      ColorSpec tint = webView.canGoBack()
        ? new ColorSpec.Semantic(AppResources.color.ch_txt_black_darkest)
        : new ColorSpec.Semantic(AppResources.color.ch_txt_black_dark, 0.4);
      buttonWebViewPreviousPage.setTint(tint);
      buttonWebViewPreviousPage.setClickable(webView.canGoBack());
      buttonWebViewPreviousPage.setEnabled(webView.canGoBack());
    }

    if (buttonWebViewNextPage != null) {
      ColorSpec tint = webView.canGoForward()
        ? new ColorSpec.Semantic(AppResources.color.ch_txt_black_darkest)
        : new ColorSpec.Semantic(AppResources.color.ch_txt_black_dark, 0.4);
      buttonWebViewNextPage.setTint(tint);
      buttonWebViewNextPage.setClickable(webView.canGoForward());
      buttonWebViewNextPage.setEnabled(webView.canGoForward());
    }
  }

  /**
   * Passing true during a load shows the loading text and progress bar and hides the title layout;
   * passing false reverses all three.
   */
  private void setWebViewVisibility(boolean isLoading) {
    Views.setVisibility(textWebViewLoading, isLoading);
    Views.setVisibility(layoutWebViewTitle, !isLoading);
    Views.setVisibility(progressBarWebView, isLoading);
  }

  /**
   * Wraps the URL in a plain-text ACTION_SEND intent and lets the user pick the receiving app
   * through a chooser.
   */
  private void shareUrl(String url) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
    startActivity(Intent.createChooser(sendIntent, "Share"));
  }

  /**
   * Every activity result, whatever its request code, is handed to attachmentModule after the
   * superclass sees it.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    attachmentModule.handleResult(requestCode, resultCode, data);
  }

  /**
   * Back steps through WebView history first and leaves the activity only once there is no page to
   * return to.
   */
  @Override
  public void onBackPressed() {
    if (this.canGoBack()) {
      this.webView.goBack();
      return;
    }
    super.onBackPressed();
  }

  /**
   * The insets listener is set before the url check, so padding applies either way. Returns false
   * when the intent has no "url" extra, and then the WebView is never configured and the buttons
   * get no click listeners.
   */
  @Initializer
  @Override
  public boolean onCreate() {
    init(AppResources.layout.ch_plugin_activity_web_view);
    initRes();
    // Pad the root view to the window insets
    ViewCompat.setOnApplyWindowInsetsListener(rootView, ChWebViewActivity::applyWindowInsets);
    this.url = getIntent().getStringExtra("url");
    attachmentModule = new WebViewAttachmentModule();
    if (this.url != null) {
      setWebView(this.url);
      setClickListener();
      return true;
    }
    return false;
  }

  /**
   * Always returns false, whichever item was chosen; the copy item copies the starting url field.
   */
  @Override
  public boolean onMenuItemClick(MenuItem it) {
    if (it.getItemId() == AppResources.id.menuButtonExternalBrowser) {
      gotoExternalBrowser();
    } else if (it.getItemId() == AppResources.id.menuButtonCopyLink) {
      ClipboardUtils.copyToClipBoard(url);
    }
    return false;
  }
}
