/*
 * Message class on the zzeh base holding an x and y double, with one shared default instance set
 * up at class load. Unlike the sibling messages, it keeps an initialized flag that zzg both
 * reports and updates.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class Coordinate extends zzeh implements zzfn {
    private static final Coordinate DEFAULT_INSTANCE;
    private int bitFlags;
    private double x;
    private double y;
    /**
     * 2 is the value before any update; zzg later sets it to 0 or 1.
     */
    private byte memoizedInitialized = 2;

    static {
        Coordinate defaultInstance = new Coordinate();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(Coordinate.class, defaultInstance);
    }

    public static Coordinate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Method 1 returns the cached flag. Unlisted codes, such as 2 or 7, store 1 when arg1 is
        // non-null and 0 otherwise, then return null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new Coordinate();
            case 4:
                return new CameraActions(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedInitialized = (byte) (arg1 == null ? 0 : 1);
                return null;
        }
    }
}
