/*
 * Fixed capture resolutions in three tiers, all with a 4:3 aspect ratio: 4032x3024, 2880x2160 and
 * 1920x1440.
 */
package app.ui.listeners;

import android.util.Size;

public abstract class CaptureSizes {
    public static final Size largeSize = new Size(4032, 3024);
    public static final Size mediumSize = new Size(2880, 2160);
    public static final Size smallSize = new Size(1920, 1440);
}
