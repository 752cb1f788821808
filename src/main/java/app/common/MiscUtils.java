package app.common;




import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;





import java.lang.ref.SoftReference;
import java.util.Locale;






import org.apache.xmlbeans.SchemaTypeLoader;




public abstract class MiscUtils {



  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * String.valueOf turns a null message into the text "null".
   */
  public static void checkArgumentWithMessage(boolean condition, String str) {
    if (!condition) {
      throw new IllegalArgumentException(String.valueOf(str));
    }
  }

  /**
   * Bounds are inclusive. E.g. "index", 12, 0, 10 throws "index is out of range of [0, 10] (too
   * high)". Locale.US keeps the digits ASCII.
   */
  public static void checkIndexInRange(String str, int value, int min, int max) {
    int lower;
    String suffix;
    if (value < min) {
      lower = min;
      suffix = " (too low)";
    } else if (value > max) {
      lower = min;
      suffix = " (too high)";
    } else {
      return;
    }
    String format = String.format(Locale.US, "%s is out of range of [%d, %d]%s", str, lower, max, suffix);
    throw new IllegalArgumentException(format);
  }

  public static void checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * A null message becomes the text "null".
   */
  public static void checkNotNull(Object obj, String str) {
    if (obj == null) {
      throw new NullPointerException(String.valueOf(str));
    }
  }

  public static void checkState(String str, boolean condition) {
    if (!condition) {
      throw new IllegalStateException(str);
    }
  }

  /**
   * Does nothing when no view has focus, since the window token comes from the focused view.
   */
  public static void hideKeyboard(Activity activity) {
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      ((InputMethodManager) activity.getSystemService("input_method"))
          .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }







  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked and the original throwable propagates as is. The
    // method never returns; its return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }

  /**
   * Guarded by the MiscUtils class lock in parseNotesSave. The soft reference lets the loader be
   * reclaimed and rebuilt later.
   */
  public static SoftReference<SchemaTypeLoader> cachedLoader;
}
