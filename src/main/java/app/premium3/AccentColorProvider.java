/*
 * Hands a composition the shade09 color wrapped in ColorUtils2, read between one matched start and
 * end of a composer group.
 */
package app.premium3;

import app.coroutines.Composer;
import app.graphics.ColorUtils2;
import app.style.Colors;
import app.functions.Function2;

/** Returns the color Colors.shade09 inside a composition group. */
public final class AccentColorProvider implements Function2 {

    public static final AccentColorProvider INSTANCE = new AccentColorProvider();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        composer.startGroup(1557602212);
        long accent = Colors.shade09;
        composer.endGroup(false);
        return new ColorUtils2(accent);
    }
}
