/*
 * Concrete welcome-screen binding that turns the five bound variables into view state on each
 * executeBindings pass, touching only the views whose inputs changed. Setters OR a bit into
 * dirtyFlags: source 1, target 2, mode 4, activity 8, title 16. invalidateAll sets 32, which every
 * mask tested includes. Mode drives elevation and visibility, and the strings fill the formatted
 * title, subtitle and counter texts. The activity is shared by five lazily created
 * WelcomeClickListener objects, and toolbar navigation reaches the activity's onBackPressed
 * through onAction.
 */
package app.translate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.R;
import com.valnotix.elvedex.translate.WelcomeActivity;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common.TextSpanUtils;
import app.view.UiUtils;
import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class WelcomeBindingImpl extends WelcomeBinding implements ViewActionHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 32 before
     * any pass runs.
     */
    public long dirtyFlags = -1L;

    /**
     * All five listeners are created on the first pass that has a non-null activity and are kept
     * afterwards. Later passes only reassign their activity field.
     */
    public WelcomeClickListener suggestModeListener;

    public WelcomeClickListener helloListener;

    public WelcomeClickListener startListener;

    public WelcomeClickListener dialogSuggestListener;

    public WelcomeClickListener dialogCancelListener;

    public final DispatchingClickListener navigationListener;

    static {
        // These three views are found by id and fill indices 17 to 19 of the 20-entry array built
        // by mapBindings.
        sViewsWithIds.put(R.id.input_edit, 17);
        sViewsWithIds.put(R.id.suggest_left, 18);
        sViewsWithIds.put(R.id.suggest_right, 19);
    }

    public WelcomeBindingImpl(View view) {
        this(view, mapBindings(null, view, 20, null, sViewsWithIds));
    }

    private WelcomeBindingImpl(View view, Object[] objs) {
        super(null, view, (RoundedConstraintLayout) objs[4], (MaterialButton) objs[9], (MaterialButton) objs[8], (RoundedTextView) objs[7], (RoundedConstraintLayout) objs[6], (SwitchCompat) objs[5], (AppCompatEditText) objs[19], (MaterialToolbar) objs[1], (View) objs[12], (RoundedTextView) objs[3], (MaterialButton) objs[10], (MaterialTextView) objs[11], (MaterialTextView) objs[13], (MaterialTextView) objs[14], (MaterialTextView) objs[15], (MaterialTextView) objs[16], (MaterialTextView) objs[2]);
        ((ConstraintLayout) objs[0]).setTag(null);
        this.startLayout.setTag(null);
        this.helloButton.setTag(null);
        this.startButton.setTag(null);
        this.suggestTextView.setTag(null);
        this.suggestLayout.setTag(null);
        this.modeSwitch.setTag(null);
        this.toolbar.setTag(null);
        this.divider.setTag(null);
        this.suggestCountView.setTag(null);
        this.cancelButton.setTag(null);
        this.suggestLabel.setTag(null);
        this.cancelLabel.setTag(null);
        this.helloLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.hintLabel.setTag(null);
        setRootTag(view);
        // Clicks on this listener arrive at onAction here, which ignores the type and the view and
        // only calls onBackPressed.
        this.navigationListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing the mask under one lock means a setter running during this pass
        // leaves its bit for the next pass rather than losing it.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String sourceText = this.sourceText;
        String targetText = this.targetText;
        int mode = this.mode;
        WelcomeActivity activity = this.activity;
        String title = this.title;

        boolean isEmpty = false;
        // Mask 50 covers target, title and full rebinds. isEmpty becomes true only in such a pass
        // when targetText is null, and it later decides whether suggestCountView shows title
        // instead.
        if ((flags & 50L) != 0L) {
            if (targetText == null) {
                isEmpty = true;
            }
            if ((flags & 50L) != 0L) {
                if (isEmpty) {
                    flags |= 512L;
                } else {
                    flags |= 256L;
                }
            }
        }
        boolean isModeOne, isModeZero, notModeThree, isModeThree, isModeTwo;
        int pxMode0;
        int pxMode1;
        int pxMode2;
        // Example: mode 1 makes isModeOne and notModeThree true and the rest false. pxMode1 is
        // then 8 dp, and pxMode0 and pxMode2 are 0.
        if ((flags & 36L) != 0L) {
            isModeOne = mode == 1;
            isModeZero = mode == 0;
            notModeThree = mode != 3;
            isModeThree = mode == 3;
            isModeTwo = mode == 2;
            if ((flags & 36L) != 0L) {
                if (isModeOne) {
                    flags |= 10240L;
                } else {
                    flags |= 5120L;
                }
            }
            if ((flags & 36L) != 0L) {
                if (isModeZero) {
                    flags |= 32896L;
                } else {
                    flags |= 16448L;
                }
            }
            if ((flags & 36L) != 0L) {
                if (isModeTwo) {
                    flags |= 131072L;
                } else {
                    flags |= 65536L;
                }
            }
            // Only the layout matching the mode is raised by 8 dp. The others get elevation 0,
            // which drops any raise left from an earlier mode.
            pxMode1 = isModeOne ? TextSpanUtils.dpToPx(8) : 0;
            pxMode0 = isModeZero ? TextSpanUtils.dpToPx(8) : 0;
            pxMode2 = isModeTwo ? TextSpanUtils.dpToPx(8) : 0;
        } else {
            isModeThree = false;
            notModeThree = false;
            isModeTwo = false;
            pxMode2 = 0;
            pxMode1 = 0;
            pxMode0 = 0;
            isModeOne = false;
            isModeZero = false;
        }
        WelcomeClickListener suggestModeClick;
        WelcomeClickListener helloClick;
        WelcomeClickListener startClick;
        WelcomeClickListener dialogSuggestClick;
        WelcomeClickListener dialogCancelClick;
        // Listeners are resolved when the activity or full-rebind bit is set and the activity is
        // non-null. Otherwise all five locals stay null, and the buttons below lose their
        // listeners in that pass.
        if ((flags & 40L) != 0L && activity != null) {
            suggestModeClick = this.suggestModeListener;
            if (suggestModeClick == null) {
                suggestModeClick = new WelcomeClickListener(4);
                this.suggestModeListener = suggestModeClick;
            }
            suggestModeClick.activity = activity;
            helloClick = this.helloListener;
            if (helloClick == null) {
                helloClick = new WelcomeClickListener(0);
                this.helloListener = helloClick;
            }
            helloClick.activity = activity;
            startClick = this.startListener;
            if (startClick == null) {
                startClick = new WelcomeClickListener(1);
                this.startListener = startClick;
            }
            startClick.activity = activity;
            dialogSuggestClick = this.dialogSuggestListener;
            if (dialogSuggestClick == null) {
                dialogSuggestClick = new WelcomeClickListener(2);
                this.dialogSuggestListener = dialogSuggestClick;
            }
            dialogSuggestClick.activity = activity;
            dialogCancelClick = this.dialogCancelListener;
            if (dialogCancelClick == null) {
                dialogCancelClick = new WelcomeClickListener(3);
                this.dialogCancelListener = dialogCancelClick;
            }
            dialogCancelClick.activity = activity;
        } else {
            suggestModeClick = null;
            dialogSuggestClick = null;
            dialogCancelClick = null;
            helloClick = null;
            startClick = null;
        }
        String subtitleText;
        String titleText;
        // Both strings are formatted from resources with title first: translate_hello also gets
        // sourceText and translate_submit also gets targetText. A null argument is formatted as
        // the text null.
        if ((flags & 51L) != 0L) {
            if ((flags & 49L) != 0L) {
                titleText = this.titleLabel.getResources().getString(R.string.translate_hello, new Object[]{title, sourceText});
            } else {
                titleText = null;
            }
            if ((flags & 50L) != 0L) {
                // Uses targetText before the title substitution below, which affects only
                // suggestCountView.
                subtitleText = this.subtitleLabel.getResources().getString(R.string.translate_submit, new Object[]{title, targetText});
            } else {
                subtitleText = null;
            }
        } else {
            subtitleText = null;
            titleText = null;
        }
        // Example: setTargetText(null) sets bit 2, and 2 & 50 is nonzero. With targetText null,
        // suggestCountView shows title while subtitleLabel is reformatted.
        boolean targetChanged = (flags & 50L) != 0L;
        if (targetChanged) {
            // Without a target text the title is shown instead
            if (isEmpty) {
                targetText = title;
            }
        } else {
            targetText = null;
        }
        boolean showStart;
        boolean showDivider;
        if ((flags & 36L) != 0L) {
            // startLayout is visible in modes 0 and 1, and the divider in modes 1 and 2.
            showStart = isModeZero || isModeOne;
            showDivider = isModeOne || isModeTwo;
        } else {
            showStart = false;
            showDivider = false;
        }
        if ((flags & 36L) != 0L) {
            // setElevation exists only from API 21. Older builds skip elevation but still apply
            // visibility.
            if (getBuildSdkInt() >= 21) {
                this.startLayout.setElevation((float) pxMode0);
                this.suggestLayout.setElevation((float) pxMode2);
                this.suggestCountView.setElevation((float) pxMode1);
            }
            // Mode 0 shows startLayout and cancelLabel. Mode 1 shows startLayout, divider and
            // helloLabel. Mode 2 shows suggestLayout, divider and titleLabel. Mode 3 shows
            // cancelButton, suggestLabel and subtitleLabel. hintLabel shows in every mode except
            // 3.
            UiUtils.setVisible(this.startLayout, showStart);
            UiUtils.setVisible(this.suggestLayout, isModeTwo);
            UiUtils.setVisible(this.divider, showDivider);
            UiUtils.setVisible(this.cancelButton, isModeThree);
            UiUtils.setVisible(this.suggestLabel, isModeThree);
            UiUtils.setVisible(this.cancelLabel, isModeZero);
            UiUtils.setVisible(this.helloLabel, isModeOne);
            UiUtils.setVisible(this.titleLabel, isModeTwo);
            UiUtils.setVisible(this.subtitleLabel, isModeThree);
            UiUtils.setVisible(this.hintLabel, notModeThree);
        }

        // By listener type: helloButton calls onClickDialogCancel, startButton calls
        // onClickDialogSuggest, and modeSwitch calls onClickSuggestMode. suggestCountView calls
        // onClickHello, and cancelButton calls onClickStart.
        if ((flags & 40L) != 0L) {
            this.helloButton.setOnClickListener(dialogCancelClick);
            this.startButton.setOnClickListener(dialogSuggestClick);
            this.modeSwitch.setOnClickListener(suggestModeClick);
            this.suggestCountView.setOnClickListener(helloClick);
            this.cancelButton.setOnClickListener(startClick);
        }

        if ((flags & 48L) != 0L) {
            TextViewBindingAdapter.setText(this.suggestTextView, title);
        }
        // Fixed content, applied only on a full rebind: the navigation listener and the
        // translate_switch label text.
        if ((flags & 32L) != 0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
            TextViewBindingAdapter.setText(this.suggestLabel, this.suggestLabel.getResources().getString(R.string.translate_switch));
        }
        // Mask 50 also covers title changes, so a new title refreshes suggestCountView when it is
        // standing in for a missing target.
        if (targetChanged) {
            TextViewBindingAdapter.setText(this.suggestCountView, targetText);
            TextViewBindingAdapter.setText(this.subtitleLabel, subtitleText);
        }
        if ((flags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.titleLabel, titleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone triggers every update, because each mask tested in executeBindings
            // contains it.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void onAction(int type, View view) {
        WelcomeActivity activity = this.activity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Ids 89, 92, 87, 28 and 57 map to source, target, mode, activity and title. Every check
        // runs, and an unrecognized id returns false. setMode unboxes obj, so a null Integer
        // throws NullPointerException.
        boolean z = false;
        if (89 == i) {
            setSourceText((String) obj);
            z = true;
        }
        if (92 == i) {
            setTargetText((String) obj);
            z = true;
        }
        if (87 == i) {
            setMode((Integer) obj);
            z = true;
        }
        if (28 == i) {
            setActivity((WelcomeActivity) obj);
            z = true;
        }
        if (57 == i) {
            setTitle((String) obj);
            z = true;
        }
        return z;
    }

    @Override
    public void setActivity(WelcomeActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 8 falls only in mask 40, so the next pass rewires the five click listeners and
            // nothing else.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setMode(int i) {
        this.mode = i;
        synchronized (this) {
            // Bit 4 falls only in mask 36, so a mode change redoes elevation and visibility but
            // not texts or listeners.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(87);
        requestRebind();
    }

    @Override
    public void setSourceText(String str) {
        this.sourceText = str;
        synchronized (this) {
            // Bit 1 falls only in masks 49 and 51, so only titleLabel's formatted text is
            // recomputed.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(89);
        requestRebind();
    }

    @Override
    public void setTargetText(String str) {
        this.targetText = str;
        synchronized (this) {
            // Bit 2 falls in masks 50 and 51, refreshing suggestCountView and subtitleLabel.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(92);
        requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            // Bit 16 falls in masks 48 to 51, refreshing suggestTextView, titleLabel,
            // suggestCountView and subtitleLabel.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(57);
        requestRebind();
    }
}
