/*
 * Renders a tappable chat action button whose text comes from parsing the given string and whose
 * colors follow its own press state. While attached to a window it holds a binder from
 * ColorSelector that pushes a bubble color set into applyBubbleColorSet. The pressed look uses
 * that set and the released look uses fixed semantic defaults. onTouch sets the press flag on down
 * and clears it on cancel and up, repaints through changeColor each time, and runs the listener
 * only on up.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dordavel.channel.plugin.android.AppResources;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.view.layout.ChBorderLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.model.color.BubbleColorSet;
import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.selector.ColorSelector;
import io.channel.plugin.android.util.MessageParserUtils;
import io.channel.plugin.android.view.base.ChFrameLayout;

public class HandlingButtonView extends ChFrameLayout implements View.OnTouchListener {

  private final ColorSpec defaultBackColor = new ColorSpec.Semantic(AppResources.color.ch_bg_white_low);
  private final ColorSpec defaultTextColor = new ColorSpec.Semantic(AppResources.color.ch_txt_black_darkest);
  private final ColorSpec defaultBorderColor = new ColorSpec.Semantic(AppResources.color.ch_bdr_black_light);

  /**
   * Starts from the default text and back colors, so changeColor has a usable set before the first
   * binder callback arrives.
   */
  private BubbleColorSet colorSet = new BubbleColorSet(
    defaultTextColor,
    defaultBackColor
  );

  private boolean isClicked = false;
  private final Runnable listener;
  private final ChBorderLayout borderActionButton;
  private final ChTextView textHandlingButton;
  private Binder colorBinder;

  int index;

  public HandlingButtonView(
    Context context,
    String text,
    int index,
    Runnable listener) {

    super(context);
    this.index = index;
    this.listener = listener;

    LayoutInflater.from(context).inflate(AppResources.layout.ch_holder_item_action_button, this);

    borderActionButton = findViewById(AppResources.id.ch_borderActionButton);
    textHandlingButton = findViewById(AppResources.id.ch_textHandlingButton);

    setOnTouchListener(this);

    // The parsed result is turned into a plain String before it is shown, so only its characters
    // reach the text view.
    textHandlingButton.setText(MessageParserUtils.parseText(text).toString());
  }

  private void changeColor() {
    // When pressed, border and fill both take the bubble back color, so the border merges into the
    // fill; when released, the separate default border color is drawn.
    borderActionButton.setBorderColor(isClicked ? colorSet.getBackColor() : defaultBorderColor);
    borderActionButton.setBackColor(isClicked ? colorSet.getBackColor() : defaultBackColor);
    textHandlingButton.setTextColor(isClicked ? colorSet.getTextColor() : defaultTextColor);
  }

  private void applyBubbleColorSet(final BubbleColorSet colorSet) {
    this.colorSet = colorSet;
    changeColor();
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A binder left from an earlier attach is released first, so re-attaching never leaves two
    // color subscriptions feeding this view.
    if (colorBinder != null) {
      colorBinder.unbind();
      colorBinder = null;
    }
    colorBinder = ColorSelector.bindBubbleColorSet(getContext(), this::applyBubbleColorSet);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (colorBinder != null) {
      colorBinder.unbind();
      colorBinder = null;
    }
  }

  /**
   * Returns true for every action, so this view keeps the whole gesture, and MOVE or other actions
   * leave the state alone. The listener runs on every UP with no check of where the finger lifted,
   * while CANCEL only restores the released colors.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        isClicked = true;
        changeColor();
        break;
      case MotionEvent.ACTION_CANCEL:
        isClicked = false;
        changeColor();
        break;
      case MotionEvent.ACTION_UP:
        isClicked = false;
        changeColor();
        listener.run();
        break;
    }

    /* Consume event */
    return true;
  }
}
