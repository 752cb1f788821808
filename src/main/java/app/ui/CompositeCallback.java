/*
 * One callback object serves four roles, and each role casts the five Object fields differently.
 * As a Listener it queues work on an executor. As an insets listener it reshapes a button when the
 * keyboard opens or closes. As a TextConsumer it stores a picked suggestion. As a Task
 * continuation it runs a Remote Config fetch after the installation ID and token lookups. The
 * constructor used decides the field layout, so an instance works only in the role its fields were
 * filled for; any other role fails with ClassCastException.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.adapters.ButtonParams;
import app.adapters.CallbackDispatcher;
import app.camera.dispatch.DispatchAdapter;
import app.common.TextSpanUtils;
import app.concurrent.Callback;
import app.concurrent.Listener;
import app.functions.Function0;
import app.graphics.InsetValues;
import app.holder.ViewHolder;
import app.installations.InstallationToken;
import app.insets.InsetsListener;
import app.insets.InsetsResult;
import app.lang.Unit;
import app.misc.TaskCallable;
import app.owner.Owner;
import app.remoteconfig.ExecutorHolder;
import app.remoteconfig.RemoteConfigLoader;
import app.remoteconfig.RemoteResult;
import app.remoteconfig.SuggestionTask;
import app.translate.SuggestionOverlay;
import app.translate.TextConsumer;
import app.view.UiUtils;
import app.widget.TextHolder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.valnotix.elvedex.translate.data.Suggestion;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class CompositeCallback implements InsetsListener, TextConsumer, Listener, Continuation {
    public final Object data;
    public final Object extra;
    public final Object holder;
    public final Object target;
    public final Object view;

    public CompositeCallback(Object holder, Object target, Object view, Object data, Object extra) {
        this.holder = holder;
        this.target = target;
        this.view = view;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public Object attach(Callback callback) {
        ((Executor) this.holder).execute(new CallbackRunnable((ViewHolder) this.target, (String) this.view, (Function0) this.data, (MutableLiveData) this.extra, callback, 2));
        // The CallbackRunnable, built with mode 2, runs later on the executor held in holder, so
        // Unit is returned before any of that work happens.
        return Unit.INSTANCE;
    }

    @Override
    public InsetsResult onApplyInsets(View view, InsetsResult insetsResult) {
        // 519: system bars and display cutout, 8: IME
        InsetValues systemBars = insetsResult.impl.getInsets(519);
        // Only the IME bottom inset is tested: a non-zero value means the keyboard is showing.
        InsetValues ime = insetsResult.impl.getInsets(8);
        if (ime.bottom != 0) {
            ((ButtonParams) this.holder).keyboardVisible = true;
            MaterialButton materialButton = (MaterialButton) this.target;
            ViewGroup.LayoutParams layoutParams = materialButton.getLayoutParams();
            // This cast requires the button's parent to use margin layout params; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = 0;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.bottomMargin = 0;
            marginLayoutParams.topMargin = 0;
            materialButton.setLayoutParams(marginLayoutParams);
            // With the keyboard up, the button loses its margins and rounding and takes a fixed
            // 52dp height, forming a flat bar.
            int dpToPx = TextSpanUtils.dpToPx(52);
            ViewGroup.LayoutParams layoutParams2 = materialButton.getLayoutParams();
            layoutParams2.height = dpToPx;
            materialButton.setLayoutParams(layoutParams2);
            materialButton.setCornerRadius(0);
            // The content view gets the system-bar top inset and the keyboard height as its bottom
            // margin, which keeps it above the IME.
            UiUtils.setMargins((View) this.view, systemBars.top, ime.bottom);
            ((io.channel.plugin.android.network.a_2) this.data).f(true);
            ((MaterialButton) this.target).setText(android.R.string.ok);
        } else {
            ((ButtonParams) this.holder).keyboardVisible = false;
            MaterialButton materialButton2 = (MaterialButton) this.target;
            ViewGroup.LayoutParams layoutParams3 = materialButton2.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams3;
            // The margins are copied back from extra, which must hold the button's margin values
            // to restore.
            marginLayoutParams2.topMargin = ((ViewGroup.MarginLayoutParams) this.extra).topMargin;
            marginLayoutParams2.bottomMargin = ((ViewGroup.MarginLayoutParams) this.extra).bottomMargin;
            marginLayoutParams2.leftMargin = ((ViewGroup.MarginLayoutParams) this.extra).leftMargin;
            marginLayoutParams2.rightMargin = ((ViewGroup.MarginLayoutParams) this.extra).rightMargin;
            materialButton2.setLayoutParams(marginLayoutParams2);
            int dpToPx2 = TextSpanUtils.dpToPx(24);
            ViewGroup.LayoutParams layoutParams4 = materialButton2.getLayoutParams();
            // -2 is WRAP_CONTENT, which undoes the fixed keyboard-mode height; the corner radius
            // returns to 24dp.
            layoutParams4.height = -2;
            materialButton2.setLayoutParams(layoutParams4);
            materialButton2.setCornerRadius(dpToPx2);
            // Without the keyboard, the bottom margin falls back to the system-bar inset.
            UiUtils.setMargins((View) this.view, systemBars.top, systemBars.bottom);
            ((io.channel.plugin.android.network.a_2) this.data).f(false);
            ((MaterialButton) this.target).setText(2132018918);
        }
        // The insets are returned unconsumed.
        return insetsResult;
    }

    @Override
    public void onClick(String str) {
        SuggestionOverlay suggestionOverlay = (SuggestionOverlay) this.holder;
        Suggestion suggestion = (Suggestion) this.extra;
        View view = (View) this.view;
        Object obj = this.data;
        // EditText is tested before TextView because it is a TextView subclass. An EditText
        // receives the string as its hint, not as its content.
        if (obj instanceof EditText) {
            ((EditText) obj).setHint(str);
        } else if (obj instanceof TextView) {
            ((TextView) obj).setText(str);
        } else if (obj instanceof TextHolder) {
            ((TextHolder) obj).setText(str);
        }
        suggestion.setText(str);
        // The list is created on first use and may hold duplicates, because each click appends.
        // The count is refreshed and the list saved with the view's context afterwards.
        if (suggestionOverlay.suggestions == null) {
            suggestionOverlay.suggestions = new ArrayList<>();
        }
        suggestionOverlay.suggestions.add(suggestion);
        suggestionOverlay.updateCount();
        suggestionOverlay.saveSuggestions(view.getContext());
    }

    @Override
    public Object then(Task task) {
        RemoteConfigLoader remoteConfigLoader = (RemoteConfigLoader) this.holder;
        Task task2 = (Task) this.target;
        Task task3 = (Task) this.view;
        Date date = (Date) this.data;
        HashMap hashMap = (HashMap) this.extra;
        // The installation ID task is checked before the token task, so when both fail only the ID
        // error is reported. Each failure is wrapped with its original cause.
        if (!task2.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", task2.getException()));
        }
        if (!task3.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", task3.getException()));
        }
        String str = (String) task2.getResult();
        String str2 = ((InstallationToken) task3.getResult()).token;
        try {
            RemoteResult fetchResult = remoteConfigLoader.fetch(str, str2, date, hashMap);
            // A non-zero status returns the fetch result as it is and skips the follow-up chain.
            if (fetchResult.status != 0) {
                return Tasks.forResult(fetchResult);
            }
            ExecutorHolder executorHolder = remoteConfigLoader.executorHolder;
            SuggestionTask suggestionTask = fetchResult.suggestionTask;
            Executor executor = executorHolder.executor;
            // For status 0, three steps run in order: a callable on the holder's executor, then a
            // DispatchAdapter step on that same executor, and last a CallbackDispatcher carrying
            // fetchResult on the loader's own executor. A failure in any step fails the returned
            // Task.
            return Tasks.call(executor, new TaskCallable(6, executorHolder, suggestionTask))
                    .onSuccessTask(executor, new DispatchAdapter(17, executorHolder, suggestionTask))
                    .onSuccessTask(remoteConfigLoader.executor, new CallbackDispatcher(fetchResult, 21));
        } catch (FirebaseRemoteConfigException e) {
            // Fetch errors become a failed Task instead of propagating, so callers see every
            // failure through the returned Task.
            return Tasks.forException(e);
        }
    }

    /**
     * Field layout for onClick: the overlay goes in holder, the owner in target, the text target
     * in data, the suggestion in extra and the view in view.
     */
    public CompositeCallback(SuggestionOverlay suggestionOverlay, Owner owner, Object obj, Suggestion suggestion, View view) {
        this.holder = suggestionOverlay;
        this.target = owner;
        this.data = obj;
        this.extra = suggestion;
        this.view = view;
    }
}
