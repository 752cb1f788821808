/*
 * Runs a step-by-step showcase of a scan's processing: the input image, then dewarping,
 * enhancement and finger removal, then a result screen with animated tips. WowState drives it:
 * advance moves a Done state to the next Wait state and starts a WaitTask that sleeps 200 ms,
 * while jobListener receives each step's output file from WowJobManager. Each side records its
 * half in the matching file field or Waited flag, and whichever arrives second shows the Done
 * state. With no job, bundled drawables are shown instead of files, and each step completes after
 * the delay alone. Exit paths delete the working files, switch the feature off in PrefsStore and
 * send a finish event; files, flags, window and state survive recreation through the
 * saved-instance bundle.
 */
package com.valnotix.livedewarp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import shared.scan.app.model.DewarpJob;
import shared.scan.app.model.Page;
import shared.scan.app.ui.AfterImageRunnable;
import shared.scan.app.ui.AnimationClickListener;
import shared.scan.app.ui.BeforeImageRunnable;
import shared.scan.app.ui.DewarpAnimListener;
import shared.scan.app.ui.FingerRemoveRunnable;
import shared.scan.app.ui.RevealRunnable;
import shared.scan.app.font.TipFontAssetDelegate;
import shared.scan.app.databinding.WowBinding;
import shared.scan.app.databinding.WowStepBinding;
import shared.scan.app.dao.JobDao;
import shared.scan.app.job.WowJobManager;
import shared.scan.app.util.prefs.store.PrefsStore;
import shared.scan.app.util.helper.DimensUtils;
import shared.scan.app.util.helper.EventSender;
import shared.scan.app.util.helper.ViewAnimUtils;
import c.b.a.w;
import c.e.a.g;
import c.e.a.p.f;
import c.e.a.p.k.i;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.GlideException;
import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat;
import com.valnotix.scanner.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import o.b.c.e;

public final class WowActivity extends e {

    /**
     * Start frames for the tip animation. playRandomTip picks an index from 0 to 3, so index 2
     * starts playback at frame 340.
     */
    public static final int[] FRAME_OFFSETS = {0, 170, 340, 510};

    /**
     * Null means sample mode: drawables replace files, the retry button is hidden, and no job
     * listener is registered.
     */
    public DewarpJob job;
    public WowBinding binding;
    /**
     * Null until the first showState call, which compares against it to skip repeated requests.
     */
    public WowState state;

    /**
     * The manager holds this listener only through a WeakReference (set in onCreate), so this
     * field is what keeps it reachable while the activity lives.
     */
    public final WowJobManager.BriderioListener jobListener = new WowJobManager.BriderioListener() {
        @Override
        public void onStepFinished(WowJobManager.WowStep wowStep, File file) {
            // Branches use WowStep ordinals: 0 briderio, 1 enhance, 2 finger removal, 3 final.
            // Reordering that enum's constants changes which branch runs.
            int ordinal = wowStep.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            return;
                        }
                        // Final step: the working files are removed, the feature is turned off,
                        // and the finish event is sent.
                        deleteTempFiles();
                        PrefsStore.setWowEnabled(binding.f.getContext(), false);
                        finishWithResult();
                        return;
                    }
                    // The file is stored first, so a WaitTask finishing later can show it. Only
                    // when the 200 ms wait has already elapsed does this listener show the Done
                    // state itself.
                    fingerRemovedFile = file;
                    if (fingerRemoveWaited) {
                        showState(WowState.FingerRemoveDone, file, null, new f() {
                            @Override
                            public boolean f(Object o1, Object o2, i target, c.e.a.l.a dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) o1;
                                binding.step.stepImage.post(new RevealRunnable(this));
                                return false;
                            }

                            @Override
                            public boolean m(GlideException e, Object o, i target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        return;
                    }
                    return;
                }
                enhancedFile = file;
                if (enhanceWaited) {
                    showState(WowState.EnhanceDone, file, null, null);
                    return;
                }
                return;
            }
            // Same pairing for dewarping: store the file, and show BriderioDone only if the wait
            // already elapsed.
            dewarpedFile = file;
            if (briderioWaited) {
                showState(WowState.BriderioDone, file, null, null);
            }
        }
    };
    /**
     * Read from KEY_INTERACT, or true when no bundle arrives. When false, Done states advance on
     * their own after 500 ms and the buttons get empty text.
     */
    public boolean interactive;
    /**
     * From PrefsStore.isAccessible. It decides whether back press may exit, and whether exiting
     * skips the exit animation.
     */
    public boolean accessible;
    public File inputFile = null;
    public File dewarpedFile = null;
    public File enhancedFile = null;
    public File fingerRemovedFile = null;
    public File shareFile = null;
    /**
     * Set by WaitTask once that step's 200 ms delay has elapsed. They stay true, so stepping back
     * and forward again skips the wait.
     */
    public boolean briderioWaited = false;
    public boolean enhanceWaited = false;
    public boolean fingerRemoveWaited = false;
    /**
     * 1 is the step screen; 2 is the result screen, reached by advancing past FingerRemoveDone.
     */
    public int window = 1;
    /**
     * While true, back press only hides the preview panel.
     */
    public boolean panelVisible = false;
    public int frameIndex = 0;

    /**
     * The bundle is stored under KEY_BUNDLE; onCreate reads KEY_INTERACT and KEY_BRIDERIO_JOB from
     * it.
     */
    public static Intent createIntent(Context context, DewarpJob job, boolean interact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_BRIDERIO_JOB", job);
        bundle.putBoolean("KEY_INTERACT", interact);
        final Intent intent = new Intent(context, WowActivity.class);
        intent.putExtra("KEY_BUNDLE", bundle);
        return intent;
    }

    /**
     * The view's current bounds give the bitmap size, so the view must already be laid out with a
     * nonzero width and height; Bitmap.createBitmap rejects zero dimensions.
     */
    public static Bitmap captureView(View view) {
        Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return result;
    }

    /**
     * Each of the five working-file fields is passed on, including any that are still null.
     */
    public final void deleteTempFiles() {
        t.a.a.a.c_2.d(this.inputFile);
        t.a.a.a.c_2.d(this.dewarpedFile);
        t.a.a.a.c_2.d(this.enhancedFile);
        t.a.a.a.c_2.d(this.fingerRemovedFile);
        t.a.a.a.c_2.d(this.shareFile);
    }

    /**
     * EventSender codes 5000 and 5002 mark the finish, while onResume sends 5000 with 5001.
     */
    public void finishWithResult() {
        n.b();
        EventSender.send(this, 5000, 5002, new Intent());
    }

    public boolean hasNoJob() {
        return job == null;
    }

    /**
     * Both windows first turn the feature off and drop the working files. Window 2 then either
     * finishes at once or plays the exit animation first. Window 1 saves the job as a page.
     */
    public void handleExit() {
        PrefsStore.setWowEnabled(this, false);
        deleteTempFiles();

        // Exactly one of the four conditions holds. Only a non-accessible run that has a job plays
        // the exit animation; every other case finishes at once.
        if (window == 2) {
            if (!accessible && hasNoJob()) {
                finishWithResult();
            }

            if (!accessible && !hasNoJob()) {
                binding.result.container.setVisibility(View.INVISIBLE);
                binding.exitAnimation.setVisibility(View.VISIBLE);
                binding.exitAnimation.e();
                LottieAnimationView lottieView = binding.exitAnimation;
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        finishWithResult();
                    }
                };
                // The listener goes into the Lottie view's internal animator listeners, so
                // finishWithResult runs when playback ends.
                lottieView.n.j.i.add(listener);
            }

            if (accessible && hasNoJob()) {
                finishWithResult();
            }

            if (accessible && !hasNoJob()) {
                finishWithResult();
            }
        } else if (window == 1) {
            // With a job, a Page built from it is inserted through the job DAO before finishing.
            if (!hasNoJob()) {
                JobDao jobDao = BookshelfDatabase.getInstance(this).jobDao();
                DewarpJob briderioJob = job;
                Page.Companion companion = Page.COMPANION;
                jobDao.insert(Page.Companion.from(briderioJob));
            }
            finishWithResult();
        }
    }

    /**
     * Moves one step forward. From a Done state, the next step's Done state is shown directly if
     * its wait already elapsed; otherwise its Wait state is shown and a WaitTask starts. From a
     * Wait state nothing happens.
     */
    public void advance() {
        WowState fingerRemoveDone = WowState.FingerRemoveDone;
        WowState enhanceDone = WowState.EnhanceDone;
        WowState briderioDone = WowState.BriderioDone;

        // A new task is built on each call because an AsyncTask can execute only once.
        AsyncTask<Object, Object, Void> task = new WaitTask(this);
        if (state == WowState.Init) {
            if (briderioWaited) {
                showState(briderioDone, dewarpedFile, R.drawable.wow_dewarped, null);
            } else {
                showState(WowState.BriderioWait, null, null, null);
                // The delay is passed as a boxed Long because doInBackground casts objects[1] to
                // Long.
                task.execute(WowJobManager.WowStep.Briderio, 200L);
            }
        } else if (state == briderioDone) {
            if (enhanceWaited) {
                showState(enhanceDone, enhancedFile, R.drawable.wow_enhanced, null);
            } else {
                showState(WowState.EnhanceWait, null, null, null);
                task.execute(WowJobManager.WowStep.Enhance, 200L);
            }
        } else if (state == enhanceDone) {
            if (fingerRemoveWaited) {
                showState(fingerRemoveDone, fingerRemovedFile, R.drawable.wow_finger_removed, null);
            } else {
                showState(WowState.FingerRemoveWait, null, null, null);
                task.execute(WowJobManager.WowStep.FingerRemove, 200L);
            }
        } else if (state == fingerRemoveDone) {
            // Past the last step, the result screen with a random tip replaces the step screen.
            window = 2;
            playRandomTip();
        }
    }

    /**
     * A file takes priority over res, and res is used only in sample mode. The listener is
     * attached to the step-image load. Requests for the current state are ignored, so the WaitTask
     * and jobListener can both ask for the same Done state without replaying it.
     */
    public final void showState(WowState state, File file, Integer res, f<Drawable> listener) {
        if (isDestroyed()) return;

        if (state == this.state) return;

        this.state = state;
        if (state == WowState.Init) {
            // Init resets the progress animation to frame 0 before playing.
            binding.step.progressAnimation.n.q(0, 0);
            binding.step.progressAnimation.e();
        } else {
            int ordinal = state.ordinal();
            // Each non-Init state plays its own 8-frame segment: ordinal k gives (k-1)*8+1 to
            // (k-1)*8+8. For example, BriderioWait (1) gives 1..8, BriderioDone (2) gives 9..16, and
            // FingerRemoveDone (6) gives 41..48.
            int min = (ordinal - 1) * 8 + 1;
            binding.step.progressAnimation.n.q(min, min + 7);
            binding.step.progressAnimation.setRepeatCount(0);
            binding.step.progressAnimation.e();
            // Wait states loop their segment until the next state replaces it; Done states play it
            // once.
            if (state.isWaiting()) {
                binding.step.progressAnimation.setRepeatCount(ValueAnimator.INFINITE);
            }
        }

        if (file != null) {
            // The file is loaded into the step image, with the view's current drawable and its
            // height for both dimensions, and the caller's listener is attached.
            int height = binding.step.stepImage.getHeight();
            Drawable placeholder = binding.step.stepImage.getDrawable();
            g<Drawable> glide = (g<Drawable>) ((g<Drawable>) (c.e.a.b.g(this)
                    .m().z(file).h(placeholder)))
                    .g(height, height);
            (glide.y(listener)).x(binding.step.stepImage);
        } else {
            // With a job but no file, no load is started and the previous image stays.
            if (hasNoJob() && res != null) {
                int height = binding.step.stepImage.getHeight();
                Drawable placeholder = binding.step.stepImage.getDrawable();
                g<Drawable> glide = (g<Drawable>) ((g<Drawable>) (c.e.a.b.g(this)
                        .r(res).h(placeholder)))
                        .g(height, height);
                (glide.y(listener)).x(binding.step.stepImage);
            }
        }

        if (state.isWaiting()) {
            // Wait states block input. Interaction returns through the FingerRemoveDone branch, or
            // through the else branch when interactive.
            binding.setInteractive(false);
        }

        // Wait states and FingerRemoveDone update labels and buttons. Init, BriderioDone and
        // EnhanceDone go to the else branch, which auto-advances when not interactive.
        if (state != WowState.Init && state != WowState.BriderioDone && state != WowState.EnhanceDone) {
            if (state == WowState.BriderioWait) {
                binding.step.progressText.setText(R.string.wow_progress_briderio);
                TextView v = binding.step.briderioLabel;
                // The running step's label becomes bold and takes the text color.
                v.setTypeface(v.getTypeface(), Typeface.BOLD);
                binding.step.briderioLabel.setTextColor(getColor(R.color.wow_text));
            } else if (state == WowState.EnhanceWait) {
                binding.step.progressText.setText(R.string.wow_progress_enhancement);
                WowStepBinding v = binding.step;
                v.enhanceLabel.setTypeface(v.briderioLabel.getTypeface(), Typeface.BOLD);
                binding.step.enhanceLabel.setTextColor(getColor(R.color.wow_text));
            } else if (state == WowState.FingerRemoveWait) {
                binding.step.progressText.setText(R.string.wow_progress_finger_remove);
                WowStepBinding v = binding.step;
                v.fingerRemoveLabel.setTypeface(v.briderioLabel.getTypeface(), Typeface.BOLD);
                binding.step.fingerRemoveLabel.setTextColor(getColor(R.color.wow_text));
            } else if (state == WowState.FingerRemoveDone) {
                binding.setInteractive(true);
                binding.setShowButtons(true);
                binding.step.nextButton.setText(R.string.wow_next);
                binding.step.retryButton.setText(R.string.wow_retry);

                if (!isDestroyed() && state.ordinal() >= 6) {
                    // The final image, either fingerRemovedFile or the sample drawable, is loaded
                    // into both the result and compare views. Each load posts its own runnable
                    // once the loaded object arrives.
                    c.e.a.b.g(this)
                            .s(hasNoJob() ? R.drawable.wow_finger_removed : fingerRemovedFile)
                            .y(new f() {
                                @Override
                                public boolean f(Object o1, Object o2, i target, c.e.a.l.a dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) o1;
                                    binding.result.afterImage.post(new AfterImageRunnable(this));
                                    return false;
                                }

                                @Override
                                public boolean m(GlideException e, Object o, i target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .x(binding.result.afterImage);

                    c.e.a.b.g(this)
                            .s(hasNoJob() ? R.drawable.wow_finger_removed : fingerRemovedFile)
                            .y(new f() {
                                @Override
                                public boolean f(Object o1, Object o2, i target, c.e.a.l.a dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) o1;
                                    binding.compare.afterImage.post(new BeforeImageRunnable(this));
                                    return false;
                                }

                                @Override
                                public boolean m(GlideException e, Object o, i target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .x(binding.compare.afterImage);
                }
            }
        } else {
            if (!interactive) {
                // A Handler made this way uses the calling thread's looper. advance then runs 500
                // ms later and moves on to the next step.
                new Handler().postDelayed(this::advance, 500L);
            } else {
                binding.setInteractive(true);
            }
        }
        // The binding gets the new state only after the views above are updated.
        binding.setState(state);
    }

    public final void showOverlay() {
        panelVisible = true;
        ViewAnimUtils.animateVisibility(binding.previewPanel, true);
        // The sample label shows only in sample mode.
        binding.sampleLabel.setVisibility(hasNoJob() ? View.VISIBLE : View.GONE);
    }

    public final void playRandomTip() {
        binding.step.container.setVisibility(View.GONE);
        binding.result.container.setVisibility(View.VISIBLE);
        binding.result.tipAnimation.e();
        Random random = new Random();
        // nextInt(4) yields 0 to 3, one index per FRAME_OFFSETS entry.
        frameIndex = random.nextInt(FRAME_OFFSETS.length);
        binding.result.tipAnimation.setFrame(FRAME_OFFSETS[frameIndex]);
    }

    public final void loadCompareImages() {
        if (isDestroyed()) return;
        // Before images use inputFile, or the input drawable in sample mode.
        c.e.a.b.g(this).s(hasNoJob() ? R.drawable.wow_input : inputFile).x(binding.result.beforeImage);
        c.e.a.b.g(this).s(hasNoJob() ? R.drawable.wow_input : inputFile).x(binding.compare.beforeImage);
    }

    /**
     * In sample mode, res replaces a missing file. With a job and no file, the preview is left
     * unchanged.
     */
    public final void showPreview(File file, Integer res) {
        if (isDestroyed()) return;
        if (file != null) {
            c.e.a.b.g(this).m().z(file).x(binding.previewImage);
        } else if (hasNoJob() && res != null) {
            c.e.a.b.g(this).r(res).x(binding.previewImage);
        }
    }

    @Override
    public void onBackPressed() {
        // Priority: close the preview panel first, then step back, then exit.
        if (panelVisible) {
            panelVisible = false;
            ViewAnimUtils.animateVisibility(binding.previewPanel, false);
        } else {
            if (window == 1) {
                // On Init only accessible users can exit with back; otherwise the press is
                // ignored.
                if (state == WowState.Init) {
                    if (accessible) {
                        handleExit();
                    }
                } else {
                    WowState enhanceDone = WowState.EnhanceDone;
                    if (state == WowState.BriderioDone) {
                        // Each Done state goes back to the one before it, and the Waited flags
                        // stay set. For example, going back from FingerRemoveDone shows
                        // EnhanceDone, and advance then shows FingerRemoveDone again without
                        // waiting. Back presses during Wait states do nothing.
                        showState(WowState.Init, inputFile, R.drawable.wow_input, null);
                    } else if (state == enhanceDone) {
                        showState(WowState.BriderioDone, dewarpedFile, R.drawable.wow_dewarped, null);
                    } else if (state == WowState.FingerRemoveDone) {
                        showState(enhanceDone, enhancedFile, R.drawable.wow_enhanced, null);
                    }
                }
            } else if (window == 2 && accessible) {
                handleExit();
            }
        }
    }

    public void onClickFullViewOpen(View view) {
        int id = view.getId();
        // The after view opens the final image and the before view opens the input. The step
        // content opens the image of the current Done state or Init; during Wait states nothing
        // opens.
        if (id == R.id.after) {
            showPreview(fingerRemovedFile, R.drawable.wow_finger_removed);
            showOverlay();
        } else if (id != R.id.before) {
            if (id == R.id.wow_step_content) {
                if (state == WowState.Init) {
                    showPreview(inputFile, R.drawable.wow_input);
                    showOverlay();
                } else if (state == WowState.BriderioDone) {
                    showPreview(dewarpedFile, R.drawable.wow_dewarped);
                    showOverlay();
                } else if (state == WowState.EnhanceDone) {
                    showPreview(enhancedFile, R.drawable.wow_enhanced);
                    showOverlay();
                } else if (state == WowState.FingerRemoveDone) {
                    showPreview(fingerRemovedFile, R.drawable.wow_finger_removed);
                    showOverlay();
                }
            }
        } else {
            showPreview(inputFile, R.drawable.wow_input);
            showOverlay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This local shadows the field. The field stays null until showState assigns it, so the
        // first showState is never skipped as a repeat.
        WowState state = WowState.Init;
        super.onCreate(savedInstanceState);

        // Intent
        final Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("KEY_BUNDLE");
        // Without a bundle the activity runs as an interactive sample with no job.
        if (bundle != null) {
            interactive = bundle.getBoolean("KEY_INTERACT");
            job = bundle.getParcelable("KEY_BRIDERIO_JOB");
        } else {
            interactive = true;
            job = null;
        }

        // Job listener
        if (job != null) {
            WowJobManager jobManager = WowJobManager.getInstance();
            WowJobManager.BriderioListener listener = jobListener;
            // getInstance is expected to be non-null; otherwise requireNonNull throws a
            // NullPointerException here.
            Objects.requireNonNull(jobManager);
            jobManager.listenerRef = new WeakReference<>(listener);

            inputFile = job.inputFile;
        }

        accessible = PrefsStore.isAccessible(this);

        // Layout
        binding = (WowBinding) o.l.e.e(this, R.layout.activity_wow);
        binding.step.container.setMaxWidth(DimensUtils.dpToPx(400));
        binding.result.container.setMaxWidth(DimensUtils.dpToPx(400));

        Locale rootLocale = o.i.h.e.a;
        int dir = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
        // 1 is View.LAYOUT_DIRECTION_RTL, so right-to-left locales mirror the progress animation.
        if ((dir == 1)) {
            binding.step.progressAnimation.setScaleX(-1f);
        }

        // The binding gets null here because no state has been shown yet.
        binding.setState(this.state);
        binding.setActivity(this);
        binding.setInteractive(interactive);
        binding.setShowButtons(interactive);
        binding.setAccessible(accessible);
        if (interactive) {
            binding.step.nextButton.setText(R.string.wow_next);
            binding.step.retryButton.setText(R.string.wow_retry);
        } else {
            binding.step.nextButton.setText("");
            binding.step.retryButton.setText("");
        }
        // Retry needs a real job, so sample mode hides it.
        binding.step.retryButton.setVisibility(hasNoJob() ? View.GONE : View.VISIBLE);
        binding.result.closeButton.setVisibility(View.VISIBLE);
        binding.result.closeText.setText(R.string.close);

        // Animation
        int[] tips = {
                R.string.wow_tip1,
                R.string.wow_tip2,
                R.string.wow_tip3,
                R.string.wow_tip4,
        };
        final w textDelegate = new w(binding.result.tipAnimation);
        for (int i = 0; i < 4; i++) {
            // Placeholders TIP1 to TIP4 get the four tips in order; for example, i = 0 maps TIP1
            // to wow_tip1. Locale.US keeps the key digits ASCII on every device locale.
            textDelegate.a(String.format(Locale.US, "TIP%d", i + 1),
                    binding.result.tipAnimation.getContext().getString(tips[i]));
        }
        binding.result.tipAnimation.setTextDelegate(textDelegate);
        binding.result.tipAnimation.setFontAssetDelegate(new TipFontAssetDelegate());

        LottieAnimationView lottieView = binding.result.tipAnimation;
        DewarpAnimListener animListener = new DewarpAnimListener(this);
        lottieView.n.j.h.add(animListener);

        binding.result.tipAnimation.setOnClickListener(new AnimationClickListener(this));

        // Show state
        if (savedInstanceState == null) {
            // A fresh start shows Init with the input image and loads both before images.
            showState(state, inputFile, R.drawable.wow_input, null);
            loadCompareImages();
        } else {
            inputFile = (File) savedInstanceState.getSerializable("KEY_INPUT_FILE_PATH");
            dewarpedFile = (File) savedInstanceState.getSerializable("KEY_DEWARPED_FILE_PATH");
            enhancedFile = (File) savedInstanceState.getSerializable("KEY_ENHANCED_FILE_PATH");
            fingerRemovedFile = (File) savedInstanceState.getSerializable("KEY_FINGER_REMOVED_FILE_PATH");
            briderioWaited = savedInstanceState.getBoolean("KEY_BRIDERIO_WAITED");
            enhanceWaited = savedInstanceState.getBoolean("KEY_ENHANCE_WAITED");
            fingerRemoveWaited = savedInstanceState.getBoolean("KEY_FINGER_REMOVE_WAITED");
            // Window is restored so a result screen can be reopened below.
            window = savedInstanceState.getInt("KEY_WINDOW");

            int i = savedInstanceState.getInt("KEY_WOW_STATE");
            // -1 maps to null. A wait state restores the Done state before it, so the step can
            // advance again.
            state = (i == -1) ? null : WowState.values()[i];
            if (state != null && state.isWaiting()) {
                // For example, a saved EnhanceWait (3) becomes BriderioDone (2). Init (0) is not a
                // wait state, so i - 1 never reaches -1.
                state = WowState.values()[i - 1];
            }

            loadCompareImages();

            // The field state is still null, so showState accepts the restored state and reloads
            // its image.
            if (state == WowState.Init) {
                showState(state, inputFile, R.drawable.wow_input, null);
            } else if (state == WowState.BriderioDone) {
                showState(state, dewarpedFile, R.drawable.wow_dewarped, null);
            } else if (state == WowState.EnhanceDone) {
                showState(state, enhancedFile, R.drawable.wow_enhanced, null);
            } else if (state == WowState.FingerRemoveDone) {
                showState(state, fingerRemovedFile, R.drawable.wow_finger_removed, null);
                // A run that had reached the result screen returns to it with a new random tip.
                if (window == 2) {
                    playRandomTip();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (job != null) {
                // Clearing the reference stops further step callbacks into this instance; any
                // exception here is ignored.
                WowJobManager.getInstance().listenerRef = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Every resume sends code 5000 with 5001 through EventSender.
        EventSender.send(this, 5000, 5001, new Intent());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("KEY_INPUT_FILE_PATH", inputFile);
        outState.putSerializable("KEY_DEWARPED_FILE_PATH", dewarpedFile);
        outState.putSerializable("KEY_ENHANCED_FILE_PATH", enhancedFile);
        outState.putSerializable("KEY_FINGER_REMOVED_FILE_PATH", fingerRemovedFile);
        outState.putBoolean("KEY_BRIDERIO_WAITED", briderioWaited);
        outState.putBoolean("KEY_ENHANCE_WAITED", enhanceWaited);
        outState.putBoolean("KEY_FINGER_REMOVE_WAITED", fingerRemoveWaited);
        // The state is saved by ordinal, and onCreate reads it back through WowState.values().
        outState.putInt("KEY_WOW_STATE", state.ordinal());
        outState.putInt("KEY_WINDOW", window);
    }

    /**
     * Constant order matters: showState derives animation frames from ordinals, saved state is an
     * ordinal, and restore maps each wait state to the constant just before it.
     */
    public enum WowState {
        Init,
        BriderioWait,
        BriderioDone,
        EnhanceWait,
        EnhanceDone,
        FingerRemoveWait,
        FingerRemoveDone;

        /**
         * @return Whether the state is waiting
         */
        public boolean isWaiting() {
            return this == BriderioWait || this == EnhanceWait || this == FingerRemoveWait;
        }
    }

    /**
     * Sleeps on a background thread, then publishes the step on the UI thread through
     * onProgressUpdate. The weak reference lets a destroyed activity be collected, after which
     * nothing is published or shown.
     */
    public static class WaitTask extends AsyncTask<Object, Object, Void> {

        public WeakReference<WowActivity> activityRef;

        public WaitTask(WowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Object[] objects) {
            // Wait job
            if (activityRef.get() != null) {
                WowJobManager.WowStep step = (WowJobManager.WowStep) objects[0];
                long ms = (Long) objects[1];
                try {
                    // An interrupt only ends the sleep early; the step is still published.
                    Thread.sleep(ms);
                } catch (InterruptedException ignored) {

                }
                publishProgress(step);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object... objects) {
            WowActivity host = activityRef.get();
            if (host != null) {
                WowJobManager.WowStep step = (WowJobManager.WowStep) objects[0];
                switch (step) {
                    case Briderio:
                        // The flag is set before the check, so a file arriving later lets
                        // jobListener show the Done state.
                        host.briderioWaited = true;

                        // With a job but no file yet, the state waits for jobListener. In sample
                        // mode the drawable is shown at once.
                        if (host.dewarpedFile == null && !host.hasNoJob()) {
                            break;
                        }

                        host.showState(WowState.BriderioDone, host.dewarpedFile, R.drawable.wow_dewarped, null);
                        break;

                    case Enhance:
                        host.enhanceWaited = true;
                        // Same rule as the dewarp step, with the condition written the positive
                        // way.
                        if (host.enhancedFile != null || host.hasNoJob()) {
                            host.showState(WowState.EnhanceDone, host.enhancedFile, R.drawable.wow_enhanced, null);
                        }
                        break;

                    case FingerRemove:
                        host.fingerRemoveWaited = true;

                        if (host.fingerRemovedFile == null && !host.hasNoJob()) {
                            break;
                        }

                        // Once the final image loads, FingerRemoveRunnable is posted to the step
                        // image.
                        host.showState(WowState.FingerRemoveDone, host.fingerRemovedFile, R.drawable.wow_finger_removed, new f() {
                            @Override
                            public boolean f(Object o1, Object o2, i target, c.e.a.l.a dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) o1;
                                host.binding.step.stepImage.post(new FingerRemoveRunnable(host));
                                return false;
                            }

                            @Override
                            public boolean m(GlideException e, Object o, i target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        break;
                }
            }
        }
    }
}
