/*
 * Handles the steps of the lock-folder PIN flow for a SettingsClickHandler, picking the step by
 * the action number given at construction. Action 0 launches an activity for a result and
 * registers a new handler with action 3; action 1 logs deletion, stores an empty encrypted PIN
 * preference, turns the PIN flag off and runs a blocking bookshelf query; action 2 logs a set, and
 * every other action logs a change.
 */
package app.premium3;

import android.content.Intent;
import app.actions3.ActivityLaunchersKt;
import app.backup.PinOperation;
import app.camera.AppDatabase;
import dbaccess.DatabaseRunner;
import app.common.PreferenceStore;
import app.db.page.BookDao;
import app.db.page.BookshelfQueryRunner;
import app.util.AppPreferences;
import kotlin.Pair;
import kotlin.Unit;
import com.valnotix.livedewarp.system.ActionCallback;
import kotlin.jvm.functions.Function1;

public final class PinDialogHandler implements Function1, app.functions.Function1 {
    public final int action;
    public final SettingsClickHandler owner;

    public PinDialogHandler(SettingsClickHandler owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SettingsClickHandler owner = this.owner;
        // The cast runs before the switch, so any action fails with ClassCastException if obj is
        // neither null nor an Intent.
        Intent result = (Intent) obj;
        switch (action) {
            case 0: {
                androidx.fragment.app.FragmentActivity activity = owner.activity;
                // Action 3 is not a case below, so this handler lands in the default branch and
                // logs a PIN change.
                PinDialogHandler handler = new PinDialogHandler(owner, 3);
                ActivityLaunchersKt.launchForResult(activity, new ActionCallback(owner, 9), handler);
                return unit;
            }
            case 1: {
                SettingsScreenTracker tracker = owner.getSettingsLockFolderAmplitudeLogger();
                // The event is logged before the preference and database steps, so it is sent even
                // if a later step throws.
                tracker.trackLockEvent(ItemListener.LOCK_FOLDER_DELETE_PIN_COMPLETE, new Pair[0]);
                BookDao bookDao = AppDatabase.getInstance().bookDao();
                AppPreferences appPrefs = AppPreferences.INSTANCE;
                PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", "").apply();
                AppPreferences.setPinEnabled(Boolean.FALSE);
                DatabaseRunner.performBlocking(bookDao.getDatabase(), false, true, new BookshelfQueryRunner(0));
                return unit;
            }
            case 2: {
                SettingsClickHandler.logPasswordSetting(PinOperation.SET);
                SettingsScreenTracker tracker = owner.getSettingsLockFolderAmplitudeLogger();
                tracker.trackLockEvent(ItemListener.LOCK_FOLDER_CREATE_PIN_COMPLETE, new Pair[0]);
                return unit;
            }
            default: {
                SettingsClickHandler.logPasswordSetting(PinOperation.CHANGE);
                SettingsScreenTracker tracker = owner.getSettingsLockFolderAmplitudeLogger();
                tracker.trackLockEvent(ItemListener.LOCK_FOLDER_CHANGE_PIN_COMPLETE, new Pair[0]);
                return unit;
            }
        }
    }
}
