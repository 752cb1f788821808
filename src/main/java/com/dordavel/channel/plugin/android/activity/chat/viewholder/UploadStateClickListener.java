/*
 * Forwards a click to UploadStateHolder's primary handler for type 0 and to its secondary handler
 * for every other type, including negative ones, handing over the holder and the upload action
 * listener fixed at construction.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnAttachmentUploadContentActionListener;

public final class UploadStateClickListener implements View.OnClickListener {
  public final int type;
  public final UploadStateHolder holder;
  public final OnAttachmentUploadContentActionListener listener;

  public UploadStateClickListener(UploadStateHolder holder, OnAttachmentUploadContentActionListener listener, int i) {
    type = i;
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        UploadStateHolder.handlePrimaryClick(holder, listener, v);
        return;
      }
      default: {
        UploadStateHolder.handleSecondaryClick(holder, listener, v);
        return;
      }
    }
  }
}
