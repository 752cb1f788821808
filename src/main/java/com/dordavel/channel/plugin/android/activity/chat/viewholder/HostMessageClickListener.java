/*
 * Forwards a click to HostMessageHolder's primary handler when the type is 0 and to its secondary
 * handler for any other value, passing along the holder and the message action listener given at
 * construction.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnMessageActionListener;

public final class HostMessageClickListener implements View.OnClickListener {
  public final int type;
  public final HostMessageHolder holder;
  public final OnMessageActionListener listener;

  public HostMessageClickListener(HostMessageHolder holder, OnMessageActionListener listener, int i) {
    type = i;
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        HostMessageHolder.handlePrimaryClick(holder, listener, v);
        return;
      }
      default: {
        HostMessageHolder.handleSecondaryClick(holder, listener, v);
        return;
      }
    }
  }
}
