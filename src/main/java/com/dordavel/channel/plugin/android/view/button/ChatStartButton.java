/*
 * Compound start-chat button whose look follows a StartButtonState and the plugin's theme colors.
 * On attach, the colors from ColorSelector build a left-to-right gradient. setState swaps the icon
 * and text and then re-applies styling. applyTheme paints the background, tint, text color and
 * elevation for the current state. Clicks on the inner card go through onClick, which forwards to
 * the stored listener only while the view is enabled.
 */
package com.dordavel.channel.plugin.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.databinding.ChPluginViewChatStartBinding;
import com.dordavel.channel.plugin.android.enumerate.StartButtonState;
import com.dordavel.channel.plugin.android.extension.ImageViews;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.viewbinding.JavaBaseView;

import io.channel.plugin.android.selector.ColorSelector;

import compat.ContextResources;

public class ChatStartButton extends JavaBaseView<ChPluginViewChatStartBinding> implements View.OnClickListener {
    /**
     * Stays null until the first attach, so applying ENABLED before then sets a null background on
     * the inner layout.
     */
    private GradientDrawable gradientDrawable;
    private int textColor = Color.WHITE;
    private OnClickListener listener;
    /**
     * The icon and text are set only by setState, so this default changes styling alone until
     * setState is called.
     */
    private StartButtonState state = StartButtonState.ENABLED;
    private Binder channelBinder;

    public ChatStartButton(Context context) {
        super(context);
        init(context);
    }

    public ChatStartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatStartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding.chCardChatStartButton.setOnClickListener(this);

        // The outer view is transparent so only the card shows, and setClipChildren(false) keeps
        // the card's elevation shadow from being cut at this view's bounds.
        setBackgroundColor(ContextResources.ColorLoader.getColor(context, android.R.color.transparent));
        setClipChildren(false);
    }

    @Override
    public ChPluginViewChatStartBinding initBinding() {
        return ChPluginViewChatStartBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The theme is rebuilt on every attach, so colors changed while detached are picked up the
        // next time the button is shown.
        setTheme(
                ColorSelector.getSafeColor(),
                ColorSelector.getGradientColor(),
                ColorSelector.getTextColor());
    }

    private void setTheme(int startColor, int endColor, int textColor) {
        this.textColor = textColor;
        // startColor sits at the left edge and endColor at the right.
        gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {startColor, endColor});

        // applyTheme uses the current state, so a DIMMED or DISABLED button keeps its gray
        // background while the stored gradient is refreshed for a later switch back to ENABLED.
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // isEnabled is this view's enabled flag, not the StartButtonState, so the DISABLED state
        // on its own does not block clicks.
        if (listener != null && isEnabled()) {
            listener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    private void applyTheme() {
        // ENABLED uses the theme colors with a 6dp elevation. DIMMED and DISABLED share the flat
        // gray background and differ only in icon and text shade, darkest versus dark.
        switch (state) {
            case ENABLED:
                binding.chLayoutChatStartButton.setBackground(gradientDrawable);
                ImageViews.setTint(binding.chImageChatStartButton, textColor);
                binding.chTextChatStartButton.setTextColor(textColor);
                binding.chCardChatStartButton.setCardElevation(Utils.dpToPx(6f));
                break;

            case DIMMED:
                binding.chLayoutChatStartButton.setBackgroundColor(ResUtils.getColor(R.color.ch_bg_black_lighter));
                ImageViews.setTintId(binding.chImageChatStartButton, R.color.ch_txt_black_darkest);
                binding.chTextChatStartButton.setTextColor(ResUtils.getColor(R.color.ch_txt_black_darkest));
                binding.chCardChatStartButton.setCardElevation(0);
                break;

            case DISABLED:
                binding.chLayoutChatStartButton.setBackgroundColor(ResUtils.getColor(R.color.ch_bg_black_lighter));
                ImageViews.setTintId(binding.chImageChatStartButton, R.color.ch_txt_black_dark);
                binding.chTextChatStartButton.setTextColor(ResUtils.getColor(R.color.ch_txt_black_dark));
                binding.chCardChatStartButton.setCardElevation(0);
                break;
        }
    }

    public void setState(StartButtonState state) {
        this.state = state;
        // ENABLED and DIMMED share the send icon and start text; only DISABLED switches to the
        // hand-wave icon and disabled message.
        switch (state) {
            case ENABLED:
            case DIMMED:
                binding.chImageChatStartButton.setImageDrawable(ContextResources.DrawableLoader.getDrawable(getContext(), R.drawable.ch_icon_send_filled));
                binding.chTextChatStartButton.setText(ResUtils.getString(getContext(), "ch.chat.start_new_chat"));
                break;
            case DISABLED:
                binding.chImageChatStartButton.setImageDrawable(ContextResources.DrawableLoader.getDrawable(getContext(), R.drawable.ch_icon_hand_wave));
                binding.chTextChatStartButton.setText(ResUtils.getString(getContext(), "ch.chat.disabled_chat"));
                break;
        }

        applyTheme();
    }
}
