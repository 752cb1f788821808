/*
 * Supplies values, or runs side effects, for a no-argument factory chosen by an int branch set at
 * construction. Branches return fresh state or objects, fixed values, shared singletons or
 * Unit.INSTANCE. Others throw to report that a required value was never provided, log a cancel or
 * disconnect event, or write a preference. The WorkDatabase_Impl constructor ignores its argument
 * and always selects branch 11.
 */
package app.actions;

import app.bookshelf.SelectionViewModel;
import app.camera.AppDatabase;
import app.camera.menu.CameraMenuKt;
import app.compat.CompatUtils;
import app.compose2.LorleFenManager;
import app.core.Pair2;
import kotlin.Unit;
import app.coroutines.ComposeErrors;
import app.util4.ComposeHelpers;
import app.coroutines.CompositionLocal;
import app.coroutines.CompositionLocalKey;
import app.events.ArrayPool;
import kotlin.jvm.functions.Function0;
import app.lifecycle.LocalLifecycle;
import app.lifecycle.LocalOwner;
import app.prefs.AppPrefs;
import app.reflect.model.PropertyDescriptor;
import app.shapes.Shape;
import app.state.ContextMap;
import app.state.LocalContextKeys;
import app.storage.PreferenceStore;
import app.store.LocalStore;
import app.ui.bottombar.BottomActionBarUtils;
import app.worker.dispatch.DispatchQueue;
import androidx.work.impl.WorkDatabase_Impl;
import com.valnotix.livedewarp.activity.CameraActivity;
import com.valnotix.livedewarp.fragment.BookPageListFragment;
import com.valnotix.livedewarp.fragment.BooksFragment;
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog;
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet;
import com.valnotix.livedewarp.fragment.TxtSettingsDialog;
import com.valnotix.livedewarp.fragment.ZipSettingsDialog;
import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.EventLogger;
import com.valnotix.livedewarp.system.OrientationSensorListener;
import com.valnotix.elvedex.backup.BackupActivity;

import java.util.LinkedHashMap;

import kotlin.KotlinNothingValueException;

public final class DefaultProvider implements Function0 {
    /**
     * Fixed at construction; values 0 to 28 have their own case, and any other value, including a
     * negative one, falls to the default branch.
     */
    public final int branch;

    public DefaultProvider(int branch) {
        this.branch = branch;
    }

    public DefaultProvider(WorkDatabase_Impl db) {
        // The database argument is not stored; branch 11 returns a new DispatchQueue on each call.
        this.branch = 11;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                // Each call builds a new state holder that starts at false, so callers do not
                // share it.
                return ComposeHelpers.mutableStateOf(Boolean.FALSE);
            case 1:
                // Throws when this fallback is reached, meaning no CameraColorSet was supplied to
                // take its place.
                throw new IllegalStateException("No CameraColorSet provided");
            case 2: {
                Shape shape = CameraMenuKt.menuPadding;
                return Unit.INSTANCE;
            }
            case 3:
                ComposeErrors.reportError("Unexpected call to default provider");
                // The throw makes sure this branch never returns normally, even if reportError
                // itself returns.
                throw new KotlinNothingValueException();
            case 4:
                // Autoboxed to a Float, so a caller expecting Float gets 1.0.
                return 1.0f;
            case 5: {
                CameraActivity.Companion companion = CameraActivity.Companion;
                // Reads the CameraActivity companion, then returns the default state held by the
                // AppDatabase singleton; case 6 does the same for the default config.
                return AppDatabase.getInstance().getDefaultState();
            }
            case 6: {
                CameraActivity.Companion companion = CameraActivity.Companion;
                return AppDatabase.getInstance().getDefaultConfig();
            }
            case 7:
                return Unit.INSTANCE;
            case 8: {
                AppPrefs preferences = AppPrefs.INSTANCE;
                // Stores false under this key on each call and returns Unit.INSTANCE.
                PreferenceStore.putBoolean("KEY_SHOW_COMPARE_BUTTON_LONG_PRESS_TOOLTIP", false);
                return Unit.INSTANCE;
            }
            case 9: {
                PropertyDescriptor[] properties = SelectionViewModel.propertyDelegates;
                // Autoboxed to Integer 0 after the property delegate array is read.
                return 0;
            }
            case 10:
                return AppPrefs.INSTANCE;
            case 11:
                return new DispatchQueue();
            case 12:
                // A fresh map on each call, backed by an empty LinkedHashMap, so entries keep
                // their insertion order.
                return new ContextMap(new LinkedHashMap<>());
            case 13: {
                CompositionLocal local = LocalContextKeys.LOCAL;
                // Reads the composition local but returns null as the default value; cases 15, 16
                // and 18 follow the same pattern.
                return null;
            }
            case 14: {
                int requestCode = BackupActivity.requestCode;
                return Unit.INSTANCE;
            }
            case 15: {
                CompositionLocal local = LocalLifecycle.LOCAL;
                return null;
            }
            case 16: {
                CompositionLocal local = LocalOwner.LOCAL;
                return null;
            }
            case 17:
                // Throws when no lifecycle owner has been provided to the composition.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 18: {
                CompositionLocalKey key = LocalStore.LOCAL;
                return null;
            }
            case 19: {
                BookPageListFragment.Companion companion = BookPageListFragment.Companion;
                return Unit.INSTANCE;
            }
            case 20: {
                BookPageListFragment.Companion companion = BookPageListFragment.Companion;
                // Builds a menu event with source and action set, then passes it to
                // CompatUtils.logCustomMenuEvent; case 22 does the same with the books fragment as
                // source.
                ArrayPool event = new ArrayPool();
                event.source = "BookPageListFragment";
                event.action = "cancel";
                CompatUtils.logCustomMenuEvent(event);
                return Unit.INSTANCE;
            }
            case 21: {
                BooksFragment.Companion companion = BooksFragment.Companion;
                return Unit.INSTANCE;
            }
            case 22: {
                BooksFragment.Companion companion = BooksFragment.Companion;
                ArrayPool event = new ArrayPool();
                event.source = "BooksFragment";
                event.action = "cancel";
                CompatUtils.logCustomMenuEvent(event);
                return Unit.INSTANCE;
            }
            case 23: {
                ImageTextPageListDialog.Companion companion = ImageTextPageListDialog.Companion;
                return Unit.INSTANCE;
            }
            case 24: {
                ImageTextPageListDialog.Companion companion = ImageTextPageListDialog.Companion;
                LorleFenManager manager = LorleFenManager.INSTANCE;
                // Cancels sending first, then logs a disconnect event for the page share source
                // under send_to_pc.
                LorleFenManager.cancelSending();
                EventLogger.logEvent(BottomActionBarUtils.mapOf(new Pair2("action", "session"),
                        new Pair2("status", "disconnect"),
                        new Pair2("source", "page.share")), "send_to_pc");
                return Unit.INSTANCE;
            }
            case 25: {
                LorleFenListBottomSheet.Companion companion = LorleFenListBottomSheet.Companion;
                return Unit.INSTANCE;
            }
            case 26: {
                TxtSettingsDialog settings = TxtSettingsDialog.INSTANCE;
                return Unit.INSTANCE;
            }
            case 27: {
                ZipSettingsDialog settings = ZipSettingsDialog.INSTANCE;
                return Unit.INSTANCE;
            }
            case 28:
                // Clears the analytics listener by setting it to null.
                Analytics.instance.setListener(null);
                return Unit.INSTANCE;
            default:
                // A new listener is built on each call for every branch value outside 0 to 28.
                return new OrientationSensorListener();
        }
    }
}
