/*
 * Shows the channel header on the settings screen. The constructors inflate a layout with the
 * channel name, homepage URL and avatar. Once the view is attached, it subscribes to channel and
 * channel-name updates bound to this view. Each channel update refreshes the URL text, its
 * visibility and click action, and the avatar.
 */
package com.dordavel.channel.plugin.android.activity.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.base.DisposableView;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

import io.channel.plugin.android.model.api.Channel;

public class SettingsHeaderView extends DisposableView {
    private TextView textChannelName;
    private TextView textChannelUrl;
    private AvatarLayout avatarChannel;

    public SettingsHeaderView(Context context) {
        super(context);
        // All three constructors call init, so the child views are found however the view is
        // built.
        init(context);
    }

    public SettingsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Initializer
    private void init(Context context) {
        // Passing attachToRoot true inflates the layout into this view, so the returned view is
        // this one and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_settings_header, this, true);
        textChannelName = view.findViewById(R.id.ch_textSettingsChannelName);
        textChannelUrl = view.findViewById(R.id.ch_textSettingsChannelUrl);
        avatarChannel = view.findViewById(R.id.ch_avatarSettingsChannel);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor there is no live channel data, so the subscriptions are skipped
        // there.
        if (!isInEditMode()) {
            ChannelSelector.bindChannel(this::showChannel).bind(this);
            ChannelSelector.bindName(this::showChannelName).bind(this);
        }
    }

    private void showChannel(Channel channel) {
        textChannelUrl.setText(channel.getHomepageUrl());
        // The listener captures the channel from this update, and each new update replaces it, so
        // a click always uses the latest channel shown.
        textChannelUrl.setOnClickListener(v -> openHomepageUrl(channel, v));
        // TextUtils.isEmpty treats null and "" alike, so a channel without a homepage hides the
        // URL row.
        textChannelUrl.setVisibility(TextUtils.isEmpty(channel.getHomepageUrl()) ? View.GONE : View.VISIBLE);
        avatarChannel.set(channel);
    }

    private void showChannelName(String name) {
        textChannelName.setText(name);
    }

    private void openHomepageUrl(Channel channel, View view) {
        IntentUtils.setUrl(getContext(), channel.getHomepageUrl()).startActivity();
    }
}
