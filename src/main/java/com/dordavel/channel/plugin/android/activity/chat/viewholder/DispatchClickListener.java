/*
 * Routes a click to one of many static handlers, chosen by the integer type fixed at construction,
 * and passes the stored target cast to the class that handler expects. Nothing checks that type
 * and target agree: a mismatched pair compiles and then fails with ClassCastException only when
 * the view is clicked. Every case returns right after its call, so each click reaches exactly one
 * handler. Any type outside 0 to 26, including negative values, lands in the MediaThumbnailView
 * default.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.activity.common.powered_by.ChannelPoweredByView;
import com.dordavel.channel.plugin.android.activity.download.DownloadActivity;
import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity;
import com.dordavel.channel.plugin.android.view.media_thumbnail.AttachmentMediaThumbnailView;
import com.dordavel.channel.plugin.android.view.media_thumbnail.FileAttachmentView;
import com.dordavel.channel.plugin.android.view.media_thumbnail.MediaThumbnailView;
import com.dordavel.channel.plugin.android.view.toggle.ChToggleView;

import app.pagelist.ClickTarget;
import io.channel.plugin.android.feature.chat.command.input.CommandChipView;
import io.channel.plugin.android.feature.chat.view.ExpandableTextBannerView;
import io.channel.plugin.android.feature.chat.view.ManagerProfileBottomSheet;
import io.channel.plugin.android.feature.chat.view.TranslationView;
import io.channel.plugin.android.feature.lounge.LoungeActivity;
import io.channel.plugin.android.feature.lounge.screens.home.view.notifications.UnreadNotificationCardsView;
import io.channel.plugin.android.feature.lounge.screens.home.view.notifications.UnreadNotificationRootView;
import io.channel.plugin.android.feature.lounge.screens.settings.SettingsScreenView;
import io.channel.plugin.android.presentation.common.message.view.FullScreenPopupContentView;
import io.channel.plugin.android.presentation.feature.popup.view.FullScreenPopupView;
import io.channel.plugin.android.view.bottomsheet.operation.ChOperationTimesBottomSheet;
import io.channel.plugin.android.view.form.ChCheckBox;
import io.channel.plugin.android.view.form.ChRadioButton;
import io.channel.plugin.android.view.form.ChTextField;
import io.channel.plugin.android.view.form.bottom_sheet_form.ChBaseSelectFormBottomSheet;
import io.channel.plugin.android.view.form.dialog.ChCountryCodeBottomSheetDialog;
import io.channel.plugin.android.view.form.group.CsatSelectFormGroup;
import io.channel.plugin.android.view.video.YouTubePlayerView;

public final class DispatchClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick; being final, one instance always routes to the same handler.
   */
  public final int type;
  /**
   * Held as Object and cast per branch: for most types it is the object whose handler runs, but
   * for type 14 it is a String.
   */
  public final Object target;

  /**
   * The target comes first and the type number second.
   */
  public DispatchClickListener(Object target, int i) {
    type = i;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        AbsHostMessageHolder.handleClick((AbsHostMessageHolder) target, v);
        return;
      }
      case 1: {
        DownloadActivity.handleClick((DownloadActivity) target, v);
        return;
      }
      // Type 2 is the only branch that ignores the clicked view; it calls onTargetClick on the
      // ClickTarget with both flags false.
      case 2: {
        ((ClickTarget) target).onTargetClick(false, false);
        return;
      }
      case 3: {
        ErrorRefreshView.handleClick((ErrorRefreshView) target, v);
        return;
      }
      case 4: {
        ChannelPoweredByView.handleClick((ChannelPoweredByView) target, v);
        return;
      }
      case 5: {
        VideoViewerActivity.handleClick((VideoViewerActivity) target, v);
        return;
      }
      case 6: {
        CommandChipView.handleClick((CommandChipView) target, v);
        return;
      }
      case 7: {
        ExpandableTextBannerView.handleClick((ExpandableTextBannerView) target, v);
        return;
      }
      case 8: {
        ManagerProfileBottomSheet.handleClick((ManagerProfileBottomSheet) target, v);
        return;
      }
      case 9: {
        TranslationView.handleClick((TranslationView) target, v);
        return;
      }
      case 10: {
        LoungeActivity.handleClick((LoungeActivity) target, v);
        return;
      }
      case 11: {
        UnreadNotificationCardsView.handleClick((UnreadNotificationCardsView) target, v);
        return;
      }
      case 12: {
        UnreadNotificationRootView.handleClick((UnreadNotificationRootView) target, v);
        return;
      }
      // Type 13 passes a ChToggleView target to a SettingsScreenView handler, so here the target's
      // class differs from the handler's class.
      case 13: {
        SettingsScreenView.handleToggleClick((ChToggleView) target, v);
        return;
      }
      // Type 14 expects a String target and, unlike the other branches, passes the view before the
      // target.
      case 14: {
        SettingsScreenView.handleItemClick(v, (String) target);
        return;
      }
      case 15: {
        FullScreenPopupContentView.handleClick((FullScreenPopupContentView) target, v);
        return;
      }
      case 16: {
        FullScreenPopupView.handleClick((FullScreenPopupView) target, v);
        return;
      }
      case 17: {
        ChOperationTimesBottomSheet.handleClick((ChOperationTimesBottomSheet) target, v);
        return;
      }
      case 18: {
        ChCheckBox.handleClick((ChCheckBox) target, v);
        return;
      }
      case 19: {
        ChRadioButton.handleClick((ChRadioButton) target, v);
        return;
      }
      case 20: {
        ChTextField.handleClick((ChTextField) target, v);
        return;
      }
      case 21: {
        ChBaseSelectFormBottomSheet.handleClick((ChBaseSelectFormBottomSheet) target, v);
        return;
      }
      case 22: {
        ChCountryCodeBottomSheetDialog.handleClick((ChCountryCodeBottomSheetDialog) target, v);
        return;
      }
      case 23: {
        CsatSelectFormGroup.handleClick((CsatSelectFormGroup) target, v);
        return;
      }
      case 24: {
        YouTubePlayerView.handleClick((YouTubePlayerView) target, v);
        return;
      }
      case 25: {
        AttachmentMediaThumbnailView.handleClick((AttachmentMediaThumbnailView) target, v);
        return;
      }
      case 26: {
        FileAttachmentView.handleClick((FileAttachmentView) target, v);
        return;
      }
      // Any type not matched above, 27 or higher or below 0, routes here, so the target must then
      // be a MediaThumbnailView or the cast throws.
      default: {
        MediaThumbnailView.handleClick((MediaThumbnailView) target, v);
        return;
      }
    }
  }
}
