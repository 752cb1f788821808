/*
 * Message class on the zzeh base holding a barcode's raw value, display value, format name, URL
 * and title, plus two location sub-messages. One shared default instance is created and passed to
 * zzeh.zzV when the class loads. zzg answers the base class's numbered operations from that
 * instance. The location getters fall back to CombinedFunction's default instance when a field is
 * unset.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeDetails extends zzeh implements zzfn {
    private static final BarcodeDetails DEFAULT_INSTANCE;
    private int bitFlags;
    /**
     * The string fields start as "" rather than null, so their getters return "" when unset.
     */
    private String rawValue = "";
    private String displayValue = "";
    private String formatName = "";
    private String url = "";
    private String title = "";
    private CombinedFunction primaryLocation;
    private CombinedFunction secondaryLocation;

    static {
        BarcodeDetails defaultInstance = new BarcodeDetails();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(BarcodeDetails.class, defaultInstance);
    }

    public static BarcodeDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final CombinedFunction getSecondaryLocation() {
        CombinedFunction secondaryLocation2 = this.secondaryLocation;
        // If this sub-message was never set, the shared default is returned instead of null.
        return secondaryLocation2 == null ? CombinedFunction.getDefaultInstance() : secondaryLocation2;
    }

    public final CombinedFunction getPrimaryLocation() {
        CombinedFunction primaryLocation2 = this.primaryLocation;
        return primaryLocation2 == null ? CombinedFunction.getDefaultInstance() : primaryLocation2;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    public final String getFormatName() {
        return this.formatName;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Codes are shifted by one. For example, method 4 reaches case 3 and builds a new
        // BarcodeDetails. Method 1 gives byte 1, method 5 a CameraActions over the default, and
        // method 6 the default itself, while method 2 and unknown codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeDetails();
            case 4:
                return new CameraActions(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
