// The windows of the app's process: the window manager of a context, and the root views of all windows shown (android.view.WindowManagerGlobal's list; null when it can't be read).
package windows;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class WindowManagerHelper {
    private WindowManagerHelper() {
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** A copy of the root views of the process' windows, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static ArrayList<View> getWindowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = global.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            Object list = views.get(instance);
            return list == null ? null : new ArrayList<>((List<View>) list);
        } catch (Exception e) {
            return null;
        }
    }
}
