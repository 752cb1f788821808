/*
 * Message class on the zzeh base with an int kind and name, value and label strings, plus one
 * shared default instance registered at class load. getKind turns the stored kind code into a
 * value from 1 to 3. zzg answers the base class's numbered operations.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class FormatInfo extends zzeh implements zzfn {
    private static final FormatInfo DEFAULT_INSTANCE;
    private int bitFlags;
    private int kind;
    private String name = "";
    private String value = "";
    private String label = "";

    static {
        FormatInfo defaultInstance = new FormatInfo();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(FormatInfo.class, defaultInstance);
    }

    public static FormatInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The stored codes 0, 1 and 2 become 1, 2 and 3. Any other code, such as 7, first becomes 0,
     * and the check below then reports it as 1, so callers see only 1 to 3.
     */
    public final int getKind() {
        int kind2;
        int c = this.kind;
        if (c != 0) {
            if (c != 1) {
                kind2 = c != 2 ? 0 : 3;
            } else {
                kind2 = 2;
            }
        } else {
            kind2 = 1;
        }
        if (kind2 == 0) {
            return 1;
        }
        return kind2;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Codes are shifted by one as in the sibling messages: method 4 builds a new FormatInfo, 5
        // a CameraActions over the default, and 6 the default itself. Method 1 gives byte 1, and 2
        // or unknown codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", DragUpdateListener.verifier, "", "", ""});
            case 3:
                return new FormatInfo();
            case 4:
                return new CameraActions(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
