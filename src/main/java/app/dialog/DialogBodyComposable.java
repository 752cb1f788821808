/*
 * Builds the body of a message dialog from the string arguments of MessageDialogFragment and, for
 * kinds other than 0, wraps that body in a dark or light setting. The themed path creates a kind-0
 * instance and hands it on, so the kind-0 path does the work. It reads the type, title, message,
 * checkbox and button texts, picks one of four dialogs in DialogComposables by the type's ordinal,
 * and keeps each click and dismiss callback in the composer so it is not rebuilt on every pass.
 * The callbacks are DialogCallback, DispatchFunction2 and AwaitableBlock objects bound to the
 * fragment or to its negative callback.
 */
package app.dialog;

import E0.T0_2;
import E0.V_2;
import E0.i0_2;
import E0.p_2;
import android.os.BaseBundle;
import android.support.v4.media.session.a_2;
import app.actions.ActionInvoker2;
import app.actions.DispatchFunction2;
import app.settings.AppSettings;
import app.theme.DarkModeOption;
import app.ui.compose.AwaitableBlock;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogBodyComposable implements Function2 {

    // 0 renders the dialog body, any other kind wraps the body in the app theme
    public final int kind;
    /**
     * Read afresh on each pass: both its arguments and its callback fields are looked up at that
     * time rather than at construction.
     */
    public final MessageDialogFragment viewModel;

    public DialogBodyComposable(MessageDialogFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                // composerArg must be a p_2 and changedArg a Number, or these casts throw
                // ClassCastException.
                return invokeDialogContent((p_2) composerArg, ((Number) changedArg).intValue());
            default:
                return invokeThemedContent((p_2) composerArg, ((Number) changedArg).intValue());
        }
    }

    private Object invokeDialogContent(p_2 composer, int changed) {
        // When the low two bits of changed equal 2 and composer.z() returns true, only
        // composer.Q() runs: no argument is read and no dialog is emitted.
        if ((changed & 3) == 2 && composer.z()) {
            composer.Q();
        } else {
            BaseBundle args = this.viewModel.getArguments();
            i0_2 textState = this.viewModel.textState;
            String value;
            FeedbackUploadTask feedbackType;
            // Missing arguments or a missing type key fall back to BASIC; a type string that names
            // no constant makes valueOf throw instead of falling back.
            if (args == null || (value = args.getString("type")) == null
                    || (feedbackType = FeedbackUploadTask.valueOf(value)) == null) {
                feedbackType = FeedbackUploadTask.BASIC;
            }

            BaseBundle args2 = this.viewModel.getArguments();
            String title;
            if (args2 != null) {
                // title, checkboxText and negativeText may stay null, while message and
                // positiveText default to the empty string below.
                title = args2.getString("title");
            } else {
                title = null;
            }

            BaseBundle args3 = this.viewModel.getArguments();
            String message;
            if (args3 == null || (message = args3.getString("message")) == null) {
                message = "";
            }

            BaseBundle args4 = this.viewModel.getArguments();
            String checkboxText;
            if (args4 != null) {
                checkboxText = args4.getString("checkboxText");
            } else {
                checkboxText = null;
            }

            BaseBundle args5 = this.viewModel.getArguments();
            String positiveText;
            if (args5 == null || (positiveText = args5.getString("positiveButtonText")) == null) {
                positiveText = "";
            }

            BaseBundle args6 = this.viewModel.getArguments();
            String negativeText;
            if (args6 != null) {
                negativeText = args6.getString("negativeButtonText");
            } else {
                negativeText = null;
            }

            // A progress dialog starts out showing the message until the text flow provides one
            if (feedbackType == FeedbackUploadTask.PROGRESS
                    && ((CharSequence) textState.getValue()).length() == 0) {
                textState.setValue(message);
            }

            DialogComposables dialogs = DialogComposables.INSTANCE;
            V_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // Each branch opens with composer.W and ends with composer.p(false), and every inner W
            // is closed by its own p(false) before the next W, keeping the calls balanced on each
            // path.
            switch (feedbackType.ordinal()) {
                case 0: {
                    composer.W(541031445);
                    if (title == null) {
                        title = "";
                    }

                    composer.W(1957127546);
                    boolean dialogChanged = composer.h(this.viewModel);
                    Object remembered = composer.K();
                    // A callback is rebuilt only when composer.h flags viewModel or the slot still
                    // holds Composer.Empty. Every branch repeats this for each callback.
                    if (dialogChanged || remembered == empty) {
                        remembered = new DialogCallback(this.viewModel, 0);
                        composer.h0(remembered);
                    }
                    Function0 onPositive = (Function0) remembered;
                    composer.p(false);
                    ActionInvoker2 negative = this.viewModel.negativeCallback;
                    composer.W(1957130824);
                    Function0 onNegative;
                    // With no negative callback the inner remember block is skipped entirely and
                    // onNegative stays null, yet the outer W opened just above is still closed
                    // after this if.
                    if (negative == null) {
                        onNegative = null;
                    } else {
                        composer.W(1990815999);
                        boolean negativeChanged = composer.f(negative);
                        Object rememberedNegative = composer.K();
                        if (negativeChanged || rememberedNegative == empty) {
                            // AwaitableBlock kinds 7, 8 and 9 serve the negative button in
                            // branches 0, 1 and 2 respectively; composer.f on negative decides
                            // whether the stored one is replaced.
                            rememberedNegative = new AwaitableBlock(7, negative);
                            composer.h0(rememberedNegative);
                        }
                        onNegative = (Function0) rememberedNegative;
                        composer.p(false);
                    }
                    composer.p(false);
                    composer.W(1957133046);
                    boolean dialogChanged2 = composer.h(this.viewModel);
                    Object rememberedDismiss = composer.K();
                    if (dialogChanged2 || rememberedDismiss == empty) {
                        rememberedDismiss = new DialogCallback(this.viewModel, 1);
                        composer.h0(rememberedDismiss);
                    }
                    Function0 onDismiss = (Function0) rememberedDismiss;
                    composer.p(false);
                    // The leading true and the null fourth argument are fixed for this branch; the
                    // trailing numbers are passed through unchanged.
                    dialogs.DialogWithContent(
                            true,
                            title,
                            message,
                            null,
                            positiveText,
                            negativeText,
                            onPositive, onNegative, onDismiss, composer, 805306374, 8
                    );
                    composer.p(false);
                    break;
                }
                case 1: {
                    composer.W(541731983);
                    if (title == null) {
                        title = "";
                    }

                    composer.W(1957150330);
                    boolean dialogChanged = composer.h(this.viewModel);
                    Object remembered = composer.K();
                    if (dialogChanged || remembered == empty) {
                        // DialogCallback kinds 2 and 3 belong to this branch, mirroring kinds 0
                        // and 1 of branch 0.
                        remembered = new DialogCallback(this.viewModel, 2);
                        composer.h0(remembered);
                    }
                    Function0 onPositive = (Function0) remembered;
                    composer.p(false);
                    ActionInvoker2 negative = this.viewModel.negativeCallback;
                    composer.W(1957153608);
                    Function0 onNegative;
                    if (negative == null) {
                        onNegative = null;
                    } else {
                        composer.W(1990838783);
                        boolean negativeChanged = composer.f(negative);
                        Object rememberedNegative = composer.K();
                        if (negativeChanged || rememberedNegative == empty) {
                            rememberedNegative = new AwaitableBlock(8, negative);
                            composer.h0(rememberedNegative);
                        }
                        onNegative = (Function0) rememberedNegative;
                        composer.p(false);
                    }
                    composer.p(false);
                    composer.W(1957155830);
                    boolean dialogChanged2 = composer.h(this.viewModel);
                    Object rememberedDismiss = composer.K();
                    if (dialogChanged2 || rememberedDismiss == empty) {
                        rememberedDismiss = new DialogCallback(this.viewModel, 3);
                        composer.h0(rememberedDismiss);
                    }
                    Function0 onDismiss = (Function0) rememberedDismiss;
                    composer.p(false);
                    dialogs.DialogWithButtons(
                            title,
                            message,
                            positiveText,
                            negativeText,
                            onPositive, onNegative, onDismiss, composer, 100663302
                    );

                    composer.p(false);
                    break;
                }
                case 2: {
                    composer.W(542442906);
                    if (title == null) {
                        title = "";
                    }

                    // Beyond title, the checkbox label is the only argument defaulted in this
                    // branch, so CheckboxDialog never receives a null label.
                    String checkboxText2;
                    if (checkboxText == null) {
                        checkboxText2 = "";
                    } else {
                        checkboxText2 = checkboxText;
                    }

                    composer.W(1957175371);
                    boolean dialogChanged = composer.h(this.viewModel);
                    Object remembered = composer.K();
                    if (dialogChanged || remembered == empty) {
                        // Unlike the other branches, the first callback here is a Function1 built
                        // as DispatchFunction2 kind 7, placed in the slot the other dialogs use
                        // for the positive action.
                        remembered = new DispatchFunction2(this.viewModel, 7);
                        composer.h0(remembered);
                    }
                    Function1 onTextChange = (Function1) remembered;
                    composer.p(false);
                    ActionInvoker2 negative = this.viewModel.negativeCallback;
                    composer.W(1957179176);
                    Function0 onNegative;
                    if (negative == null) {
                        onNegative = null;
                    } else {
                        composer.W(1990864351);
                        boolean negativeChanged = composer.f(negative);
                        Object rememberedNegative = composer.K();
                        if (negativeChanged || rememberedNegative == empty) {
                            rememberedNegative = new AwaitableBlock(9, negative);
                            composer.h0(rememberedNegative);
                        }
                        onNegative = (Function0) rememberedNegative;
                        composer.p(false);
                    }
                    composer.p(false);
                    composer.W(1957181398);
                    boolean dialogChanged2 = composer.h(this.viewModel);
                    Object rememberedDismiss = composer.K();
                    if (dialogChanged2 || rememberedDismiss == empty) {
                        rememberedDismiss = new DialogCallback(this.viewModel, 4);
                        composer.h0(rememberedDismiss);
                    }
                    Function0 onDismiss = (Function0) rememberedDismiss;
                    composer.p(false);
                    dialogs.CheckboxDialog(
                            title,
                            message,
                            checkboxText2,
                            positiveText,
                            negativeText,
                            onTextChange, onNegative, onDismiss, composer, 805306374, 0
                    );

                    composer.p(false);
                    break;
                }
                case 3: {
                    composer.W(543224664);
                    // Both flows are read through E0.w_2.n on every pass; the progress result is
                    // kept as a state object and converted to float, while the text result is
                    // unwrapped at once.
                    T0_2 progressState = E0.w_2.n(this.viewModel.exposedProgressFlow, composer, 0);
                    String text = (String) E0.w_2.n(this.viewModel.textFlow, composer, 0).getValue();
                    float floatProgress = ((Number) progressState.getValue()).floatValue();

                    composer.W(1957200726);
                    boolean dialogChanged = composer.h(this.viewModel);
                    Object remembered = composer.K();
                    if (dialogChanged || remembered == empty) {
                        remembered = new DialogCallback(this.viewModel, 5);
                        composer.h0(remembered);
                    }
                    Function0 onDismiss = (Function0) remembered;
                    composer.p(false);
                    // title is passed without the empty-string default used by the other branches,
                    // so it can be null here, and this dialog receives no positive or negative
                    // callback.
                    dialogs.MessageDialog(
                            title,
                            text,
                            floatProgress,
                            onDismiss, composer, 196614
                    );

                    composer.p(false);
                    break;
                }
                default:
                    composer.W(1957115802);
                    composer.p(false);
                    // Reached only for an ordinal above 3; the group opened just before is closed
                    // before the exception is thrown.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }

    private Object invokeThemedContent(p_2 composer, int changed) {
        if ((3 & changed) == 2 && composer.z()) {
            composer.Q();
        } else {
            // Only DARK_MODE_ON yields true; every other option gives false.
            boolean darkMode = AppSettings.getDarkModeOption() == DarkModeOption.DARK_MODE_ON;

            // A new kind-0 DialogBodyComposable is wrapped under key 1683024673 with M0.d_2.e and
            // passed, together with the dark flag, to a_2.d.
            a_2.d(darkMode,
                    M0.d_2.e(1683024673, new DialogBodyComposable(this.viewModel, 0), composer),
                    composer, 48, 0);
        }
        return Unit.INSTANCE;
    }
}
