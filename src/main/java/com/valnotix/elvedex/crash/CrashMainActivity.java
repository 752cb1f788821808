/*
 * Shows a crash report built from a CrashInfo carried in the intent, with Hilt wired in by hand.
 * The constructor registers an injector that runs once a context exists. onCreate first sets up
 * the saved-state holder through the lazily built component manager, then reads the report,
 * inflates the layout and gives the binding this activity. Report lets a CrashInfo travel as an
 * intent extra, and leaving the screen with back ends the whole process.
 */
package com.valnotix.elvedex.crash;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.databinding.DataBindingUtil;

import app.activity.ActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;


import androidx.appcompat.app.AppCompatActivity;

import android.app.ApplicationErrorReport.CrashInfo;

import androidx.databinding.ViewDataBinding;

public final class CrashMainActivity extends AppCompatActivity implements GeneratedComponentManager {
    public static final int initialFlag;

    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHelper;

    public final Object componentLock;
    public boolean injected;
    /** Set by the injector (ActivityInjector kind 17). */
    public Object activityHolder;

    public CrashInfo crashInfo;
    /** Set by the activity injector (kind 17): the host the report is sent from. */
    public app.premium3.FragmentHolder holder;
    public Object dataHolder;

    static {
        initialFlag = 0;
    }

    public CrashMainActivity() {
        componentLock = new Object();
        injected = false;
        // Context-available listeners are dispatched at the start of ComponentActivity.onCreate,
        // which is reached through onCreateInternal. Injection therefore finishes before the
        // intent is read.
        addOnContextAvailableListener(new ActivityInjector(this, 17));
    }

    /** The crash screen for throwable: its report (type, message, stack trace) goes in KEY_CRASH_INFO. */
    public static android.content.Intent createIntent(android.content.Context context, Throwable throwable) {
        return new android.content.Intent(context, CrashMainActivity.class)
                .putExtra("KEY_CRASH_INFO", new Report(new CrashInfo(throwable)));
    }

    /** The crash report as an intent carries it: CrashInfo, written and read as a Parcelable. */
    public static final class Report extends CrashInfo implements android.os.Parcelable {
        /**
         * Writing uses the writeToParcel that CrashInfo already provides. Reading rebuilds a
         * CrashInfo from the parcel and copies it into a new Report, so both sides use the same
         * field order.
         */
        public static final android.os.Parcelable.Creator<Report> CREATOR = new android.os.Parcelable.Creator<Report>() {
            @Override
            public Report createFromParcel(android.os.Parcel in) {
                return new Report(new CrashInfo(in));
            }

            @Override
            public Report[] newArray(int size) {
                return new Report[size];
            }
        };

        /**
         * Copies the nine report fields one by one, so a Report built in createIntent keeps the
         * exception type, message, throw location and stack trace.
         */
        public Report(CrashInfo info) {
            exceptionClassName = info.exceptionClassName;
            exceptionMessage = info.exceptionMessage;
            throwFileName = info.throwFileName;
            throwClassName = info.throwClassName;
            throwMethodName = info.throwMethodName;
            throwLineNumber = info.throwLineNumber;
            stackTrace = info.stackTrace;
            exceptionHandlerClassName = info.exceptionHandlerClassName;
            crashTag = info.crashTag;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads from each building a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void onCreateInternal(Bundle bundle) {
        super.onCreate(bundle);
        // This must follow super.onCreate. When the holder reports itself invalid, it is given the
        // activity's default view-model creation extras.
        savedStateHelper = getComponentManager().getSavedStateHandleHolder();
        boolean entryPoint = savedStateHelper.isInvalid();
        if (entryPoint) {
            savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onBackPressed() {
        // Normal back handling runs first, and then the whole process is ended, not just this
        // activity. Exit status 10 is used if the process is still running.
        super.onBackPressed();
        // 그 여기서 종료되는 듯
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInternal(savedInstanceState);
        try {
            // A null intent shows up as the NullPointerException caught below. A missing extra
            // does not throw; it only leaves crashInfo null.
            this.crashInfo = getIntent().getParcelableExtra("KEY_CRASH_INFO");

        } catch (NullPointerException e) {
            throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
        }

        ((ViewDataBinding) DataBindingUtil.setContentView(this, R.layout.crash_activity_main))
                .setLifecycleOwner(this);
        // The close / send-report buttons act on this screen.
        ((app.crash.binding.CrashMainBinding) DataBindingUtil.getBinding(((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0))).setActivity(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder is set only after onCreateInternal has run, so it can still be null here.
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }
}
