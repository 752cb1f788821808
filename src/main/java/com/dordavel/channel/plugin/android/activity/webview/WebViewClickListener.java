/*
 * Maps a click on one of the web view screen's buttons to the matching static entry point on
 * ChWebViewActivity, using the type number given in setClickListener: 0 close, 1 back, 2 forward,
 * 3 refresh, 4 share.
 */
package com.dordavel.channel.plugin.android.activity.webview;

import android.view.View;

public final class WebViewClickListener implements View.OnClickListener {
  public final int type;
  public final ChWebViewActivity activity;

  public WebViewClickListener(ChWebViewActivity chWebViewActivity, int i) {
    type = i;
    activity = chWebViewActivity;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        ChWebViewActivity.onCloseClick(activity, v);
        return;
      }
      case 1: {
        ChWebViewActivity.onBackClick(activity, v);
        return;
      }
      case 2: {
        ChWebViewActivity.onForwardClick(activity, v);
        return;
      }
      case 3: {
        ChWebViewActivity.onRefreshClick(activity, v);
        return;
      }
      case 4: {
        ChWebViewActivity.onShareClick(activity, v);
        return;
      }
      // Type 5 and any other unmatched value, including negative ones, open the more popup menu.
      default: {
        ChWebViewActivity.onMoreClick(activity, v);
      }
    }
  }
}
