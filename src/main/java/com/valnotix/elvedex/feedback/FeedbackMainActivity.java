// Missing screen written from its callers (binding app/feedback/binding/FeedbackMainBinding, its click and focus
// listeners, FeedbackTask, ActivityInjector kind 3): the feedback form. The form's fields and its submit check
// live in the binding's listeners; this class holds the screen's state and builds the device report.
package com.valnotix.elvedex.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityInjector;
import app.common.PreferenceStore;
import app.feedback.binding.FeedbackMainBinding;

import com.valnotix.livedewarp.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import feedback.FeedbackTask;

import java.util.LinkedHashMap;

public final class FeedbackMainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /** Read by the binding before it animates; the screen keeps no versioned state. */
    public static final int STABILITY = 0;
    /** Optional extra: the kind of feedback (0 to 2) to select first. */
    public static final String KEY_FEEDBACK_TYPE = "KEY_FEEDBACK_TYPE";

    /** Whether the soft keyboard is shown; the first tap on submit only hides it. */
    public static final class KeyboardState {
        public boolean isVisible;
    }

    /** The context the report and the store link are built in. */
    public static final class Host {
        public final Context context;

        public Host(Context context) {
            this.context = context;
        }
    }

    public FeedbackMainBinding binding;
    public final KeyboardState keyboardState = new KeyboardState();
    public final Host environment = new Host(this);
    public final Host navigator = environment;
    /** The e-mail address given before (remembered after a send); null when none. */
    public String presetEmail;
    /** Attached images by slot. */
    public final LinkedHashMap<Integer, Uri> attachments = new LinkedHashMap<>();

    // Set by the injector (ActivityInjector kind 3).
    public boolean injected = false;
    public Object dependency;
    public Object activityHolder;
    public volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    public FeedbackMainActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 3));
    }

    /** feedback, when given (a crash report, say), fills the message. */
    public static Intent createIntent(Context context, String feedback) {
        Intent intent = new Intent(context, FeedbackMainActivity.class);
        if (feedback != null) {
            intent.putExtra("KEY_FEEDBACK", feedback);
        }
        return intent;
    }

    /** Keeps the form above the system bars and the keyboard, and records whether the keyboard shows. */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        if (view.getContext() instanceof FeedbackMainActivity) {
            ((FeedbackMainActivity) view.getContext()).keyboardState.isVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
        }
        return WindowInsetsCompat.CONSUMED;
    }

    public ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.feedback_activity_main);
        binding.setLifecycleOwner(this);
        binding.setActivity(this);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), FeedbackMainActivity::applyWindowInsets);
        presetEmail = PreferenceStore.getPreferences().getString("KEY_FEEDBACK_EMAIL", null);
        if (presetEmail != null) {
            binding.emailEdit.setText(presetEmail);
        }
        String feedback = getIntent().getStringExtra("KEY_FEEDBACK");
        if (feedback != null) {
            binding.messageEdit.setText(feedback);
        }
        selectType(getIntent().getIntExtra(KEY_FEEDBACK_TYPE, 0));
        setExpanded(false);
    }

    /** 0 to 2: the kind of feedback, picked by its picture. */
    public void selectType(int type) {
        binding.setSelectedTab(type);
    }

    /** A long press on a kind's picture names it. */
    public void handleLongPress(int type) {
        View view = type == 0 ? binding.imageFirst : type == 1 ? binding.imageSecond : binding.imageThird;
        CharSequence description = view.getContentDescription();
        if (description != null) {
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        }
    }

    public void setExpanded(boolean expanded) {
        binding.setExpanded(expanded);
    }

    /** Ticking "include system information" builds the device report off the main thread. */
    public void onClickCheckSystemInfo(View view) {
        if (binding.checkBox.isChecked()) {
            new Thread(new FeedbackTask(this, 1)).start();
        }
    }
}
