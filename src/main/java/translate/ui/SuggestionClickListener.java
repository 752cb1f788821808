/*
 * Click handler whose mode selects one of three actions on a shared TranslatePresenter. Mode 0
 * starts SubmitActivity with the presenter's suggestion list through a result registration keyed
 * SUBMIT. Mode 1 hides the translate overlay by removing its finder and translate windows and
 * stopping its timer. Any other mode reads the text widget the finder points at and opens a
 * suggestion dialog for it. The binding classes set presenter before attaching the listener, and
 * modes 0 and 1 first walk the context chain to find the hosting Activity.
 */
package translate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.Intent;
import android.view.View;

import com.valnotix.elvedex.translate.SubmitActivity;
import com.valnotix.elvedex.translate.data.Suggestion;

import common.Dialogs;

import java.util.ArrayList;
import java.util.Timer;

import overlay.PresenterCallback;
import overlay.TranslateOverlay;
import overlay.TranslatePresenter;

import suggest.ApplySuggestionListener;

import ui.UiUtils;

import widget.TextWidgetAccessor;

import window.WindowUtils;

public final class SuggestionClickListener implements View.OnClickListener {
    /**
     * Must be set before a click: each branch dereferences it, and getClass() throws
     * NullPointerException when it is null.
     */
    public TranslatePresenter presenter;
    public final int mode;

    public SuggestionClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity;
        switch (this.mode) {
            case 0:
                TranslatePresenter submitPresenter = this.presenter;
                submitPresenter.getClass();
                Context context = view.getContext();
                // Unwraps ContextWrapper layers until an Activity appears, and a context that is
                // not a wrapper yields null; for example, a themed wrapper around an Activity
                // resolves after one step.
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        } else {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                    } else {
                        activity = null;
                        break;
                    }
                }
                // Submitting needs both an AppCompatActivity and a non-null suggestions list;
                // otherwise the click is ignored.
                if ((activity instanceof androidx.appcompat.app.AppCompatActivity) && submitPresenter.suggestions != null) {
                    // A new registration is made on every click, with PresenterCallback(0,
                    // presenter, view) taking the SUBMIT result.
                    g.h_2 launcher = UiUtils.registerForResult((androidx.appcompat.app.AppCompatActivity) activity, "SUBMIT", new PresenterCallback(0, submitPresenter, view));
                    ArrayList suggestions = submitPresenter.suggestions;
                    int requestCode = SubmitActivity.REQUEST_CODE;
                    Context applicationContext = activity.getApplicationContext();
                    Intent intent = new Intent(applicationContext, SubmitActivity.class);
                    // SubmitActivity receives the list under KEY_SUGGESTIONS.
                    intent.putParcelableArrayListExtra("KEY_SUGGESTIONS", suggestions);
                    launcher.a(intent);
                }
                break;
            case 1:
                this.presenter.getClass();
                Context closeContext = view.getContext();
                while (true) {
                    if (closeContext instanceof ContextWrapper) {
                        if (closeContext instanceof Activity) {
                            activity = (Activity) closeContext;
                            break;
                        } else {
                            closeContext = ((ContextWrapper) closeContext).getBaseContext();
                        }
                    } else {
                        activity = null;
                        break;
                    }
                }
                // With no Activity in the chain the click does nothing.
                if (activity != null) {
                    TranslateOverlay overlay = TranslateOverlay.INSTANCE;
                    // showing is cleared before the windows are removed, so a second close click
                    // finds it false and returns without work.
                    if (overlay.showing) {
                        overlay.showing = false;
                        TranslatePresenter shownPresenter = overlay.presenter;
                        if (shownPresenter != null) {
                            if (shownPresenter.finderBinding != null) {
                                try {
                                    // Removal exceptions are swallowed and the binding is nulled
                                    // either way, so a later close does not retry it.
                                    WindowUtils.getWindowManager(activity).removeViewImmediate(shownPresenter.finderBinding.e);
                                } catch (Exception ignored) {
                                }
                                shownPresenter.finderBinding = null;
                            }
                            if (shownPresenter.translateBinding != null) {
                                try {
                                    WindowUtils.getWindowManager(activity).removeViewImmediate(shownPresenter.translateBinding.e);
                                } catch (Exception ignored) {
                                }
                                shownPresenter.translateBinding = null;
                            }
                            // The timer is cancelled and dropped only when the presenter still
                            // holds one.
                            Timer timer = shownPresenter.timer;
                            if (timer != null) {
                                timer.cancel();
                                shownPresenter.timer = null;
                            }
                        }
                    }
                }
                break;
            default:
                TranslatePresenter finderPresenter = this.presenter;
                // Expects finderBinding to be non-null; a null widget means nothing is targeted,
                // and the click is ignored.
                Object textWidget = finderPresenter.finderBinding.finder.getTextWidget();
                if (textWidget != null) {
                    TextWidgetAccessor accessor = new TextWidgetAccessor(23);
                    CharSequence text = TextWidgetAccessor.readText(textWidget);
                    // Missing text becomes an empty string.
                    String string = text == null ? "" : text.toString();
                    String resourceName = null;
                    // The resource name is looked up only for Views with an id other than -1
                    // (View.NO_ID); ids without a resource entry throw NotFoundException and leave
                    // it null.
                    if ((textWidget instanceof View) && ((View) textWidget).getId() != -1) {
                        View widgetView = (View) textWidget;
                        try {
                            resourceName = widgetView.getResources().getResourceName(widgetView.getId());
                        } catch (Resources.NotFoundException ignored) {
                        }
                    }
                    Suggestion suggestion = new Suggestion(string, "", resourceName);
                    ApplySuggestionListener listener = new ApplySuggestionListener(finderPresenter, accessor, textWidget, suggestion, view);
                    // The dialog gets no secondary action here; the listener receives the
                    // presenter, accessor, widget and suggestion.
                    Dialogs.showSuggestion(view.getContext(), suggestion, null, listener);
                }
                break;
        }
    }
}
