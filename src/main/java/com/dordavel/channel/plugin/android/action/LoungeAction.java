/*
 * Drives the lounge fetch and mirrors its progress into three stores. fetchLounge marks the
 * support bot, user chat and channel stores LOADING, then starts the API call with an error
 * handler and a callback. handleLoungeSuccess and handleLoungeError pass results to private
 * handlers that set COMPLETE or FAILED.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.repo.LoungeChatsRepo;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.SupportBotStore;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.rx.functions.Action1;

import java.util.List;

public class LoungeAction {

  public static void handleLoungeSuccess(Action1 onSetChatComponent, LoungeChatsRepo loungeChatsRepo) {
    onLoungeFetched(onSetChatComponent, loungeChatsRepo);
  }

  public static void handleLoungeError(RetrofitException e) {
    onLoungeFailed(e);
  }

  /**
   * Stores become LOADING before the request starts, and the returned Binder is whatever the API
   * call chain produces.
   */
  public static Binder fetchLounge(String pluginId, String bearerToken, Action1<List<String>> onSetChatComponent) {
    setState(FetchState.LOADING);

    return Api.getLoungeData2(pluginId, bearerToken)
        .onError(new LoungeErrorHandler())
        .call(new LoungeFetchCallback(onSetChatComponent));
  }

  private static void onLoungeFailed(RetrofitException e) {
    setState(FetchState.FAILED);
  }

  private static void onLoungeFetched(Action1 onSetChatComponent, LoungeChatsRepo loungeChatsRepo) {
    // The repo is set before its media types go to the callback, and COMPLETE is written only
    // after the callback returns.
    loungeChatsRepo.set();

    onSetChatComponent.call(loungeChatsRepo.getLoungeMediaTypes());
    setState(FetchState.COMPLETE);
  }

  /**
   * All three stores always receive the same state in the same call.
   */
  private static void setState(FetchState state) {
    SupportBotStore.get().supportBotFetchState.set(state);
    UserChatStore.get().userChatsFetchState.set(state);
    ChannelStore.get().channelFetchState.set(state);
  }
}
