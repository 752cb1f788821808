/*
 * Static helpers for Android views and windows: visibility and margins, system bar tinting, host
 * lookup, result launcher registration, emulator detection and decimal byte formatting. Both
 * bar-color setters route through blendColors.
 */
package app.view;

import app.premium.ActivityContracts;


import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Locale;

public abstract class UiUtils {
   /**
    * Indexed by decimal power minus one, so index 0 stands for 1000^1 and formatBytes decrements
    * its counter before looking up a unit.
    */
   public static final String[] BYTE_UNITS = new String[]{"kB", "MB", "GB", "TB", "PB", "EB"};

   public static void setVisible(View v, boolean visible) {
      int visibility;
      if (visible) {
         // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout
         // space.
         visibility = 0;
      } else {
         visibility = 8;
      }

      v.setVisibility(visibility);
   }

   // Blends the first color over the second using the first color's alpha; the result is opaque.
   public static int blendColors(int a, int b) {
      // For example, a = 0x80FF0000 over b = 0xFF0000FF gives alpha 128/255, red 128 and blue 127,
      // hence 0xFF80007F.
      float alpha = (float)(a >> 24 & 255) / 255.0F;
      double inverse = 1.0D - alpha;
      int red = (int)Math.round(((double)((float)(b >> 16 & 255) / 255.0F) * inverse + (double)((float)(a >> 16 & 255) / 255.0F) * alpha) * 255.0D);
      int green = (int)Math.round(((double)((float)(b >> 8 & 255) / 255.0F) * inverse + (double)((float)(a >> 8 & 255) / 255.0F) * alpha) * 255.0D);
      return (int)Math.round((inverse * (double)((float)(b & 255) / 255.0F) + alpha * (double)((float)(a & 255) / 255.0F)) * 255.0D)
         | (-16777216 | red << 16 | green << 8);
   }

   public static void setNavigationBarColor2(Activity a, int c) {
      TypedValue value = new TypedValue();
      // The theme's navigation bar color is the backdrop, so a translucent c ends up as a blend
      // over that color.
      a.getTheme().resolveAttribute(android.R.attr.navigationBarColor, value, true);
      int blended = blendColors(c, value.data);
      a.getWindow().setNavigationBarColor(blended);
   }

   public static Object findHostOfType(Fragment fragment, Class type) {
      // The parent fragment is tried before the activity. isInstance is false for null, so a
      // fragment with no parent falls through, and null is returned when neither matches.
      if (type.isInstance(fragment.getParentFragment())) {
         return type.cast(fragment.getParentFragment());
      }

      if (type.isInstance(fragment.getActivity())) {
         return type.cast(fragment.getActivity());
      }

      return null;
   }

   public static boolean isEmulator() {
      // && binds tighter than ||, so the x86 ABI and generic_x86 device tests count only together,
      // while either sdk prefix alone is enough.
      return (Build.SUPPORTED_ABIS[0].startsWith("x86") && Build.DEVICE.startsWith("generic_x86") || Build.PRODUCT.startsWith("sdk") || Build.MODEL.startsWith("sdk"));
   }

   public static void setStatusBarColor2(Activity a, int c) {
      TypedValue value = new TypedValue();
      a.getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true);
      int blended = blendColors(c, value.data);
      a.getWindow().setStatusBarColor(blended);
   }

   public static ActivityResultLauncher registerForActivityResult(AppCompatActivity activity, String key, ActivityResultCallback callback) {
      ActivityContracts contract = new ActivityContracts(6);
      return activity.getActivityResultRegistry().register(key, contract, callback);
   }

   public static String formatBytes(long bytes) {
      long absolute = Math.abs(bytes);
      int unitIndex = 0;

      // Counts divisions while the value is strictly above 1000. So 1000 stays "1000B", while 1500
      // takes one step and prints as "1.50kB".
      for (long remaining = absolute; remaining > 1000L; remaining /= 1000L) {
         ++unitIndex;
      }

      if (unitIndex > 6) {
         unitIndex = 6;
      }

      String formatted;
      if (unitIndex == 0) {
         formatted = absolute + "B";
      } else {
         double scaled = (double)absolute / Math.pow(1000.0D, (double)unitIndex);
         unitIndex--;
         String unit = BYTE_UNITS[unitIndex];
         // Decimal places shrink as the value grows: 1234567 gives "1.23MB", 25000 gives "25.0kB"
         // and 250000 gives "250kB", the last truncated by the int cast. Locale.US keeps the
         // decimal separator a period.
         if (scaled < 10.0D) {
            formatted = String.format(Locale.US, "%.2f%s", Arrays.copyOf(new Object[]{scaled, unit}, 2));
         } else if (scaled < 100.0D) {
            formatted = String.format(Locale.US, "%.1f%s", Arrays.copyOf(new Object[]{scaled, unit}, 2));
         } else {
            Locale locale = Locale.US;
            Object[] formatArgs = new Object[]{(int)scaled, unit};
            formatted = String.format(locale, "%d%s", Arrays.copyOf(formatArgs, 2));
         }
      }

      // The sign comes from the original argument and is prefixed after the absolute value is
      // formatted.
      if (bytes < 0L) {
         return "-" + formatted;
      }

      return formatted;
   }

   public static void setInvisible(View v, boolean visible) {
      int visibility;
      if (visible) {
         visibility = 0;
      } else {
         // 4 is View.INVISIBLE, so unlike setVisible the hidden view keeps its layout space.
         visibility = 4;
      }

      v.setVisibility(visibility);
   }

   public static void setMargins(View v, int top, int bottom) {
      // Throws ClassCastException if the view's layout params are not margin params. Setting them
      // back makes the view apply the new margins.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
      layoutParams.topMargin = top;
      layoutParams.bottomMargin = bottom;
      v.setLayoutParams(layoutParams);
   }

   // The names other callers (app/listener/DispatchingClickListener) use for the helpers above.
   public static void setStatusBarColor(Activity a, int c) {
      setStatusBarColor2(a, c);
   }

   public static void setNavigationBarColor(Activity a, int c) {
      setNavigationBarColor2(a, c);
   }

   public static Object findListener(Fragment fragment, Class type) {
      return findHostOfType(fragment, type);
   }
}
