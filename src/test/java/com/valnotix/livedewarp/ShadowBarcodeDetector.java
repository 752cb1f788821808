// Test-host stand-in for ML Kit's bundled barcode detector (com.google.mlkit.vision.barcode.internal.zzo,
// which hands each image to the native library barhopper_v3; it can't load here). The image is
// decoded by ZXing's core instead, limited to the formats the scanner's options ask for, and each
// code is returned through ML Kit's own types (Barcode over a BarcodeSource): format, corner
// points, raw value, and the parsed value for links (TYPE_URL), else TYPE_TEXT. Registered in
// robolectric.properties.
package com.valnotix.livedewarp;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageConvertUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.google.mlkit.vision.barcode.internal.zzo", isInAndroidSdk = false)
public class ShadowBarcodeDetector {
    @RealObject private Object detector;

    /** ML Kit's format constants (Barcode.FORMAT_*) and the ZXing formats they name. */
    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_128);
        FORMATS.put(BarcodeFormat.CODE_39, Barcode.FORMAT_CODE_39);
        FORMATS.put(BarcodeFormat.CODE_93, Barcode.FORMAT_CODE_93);
        FORMATS.put(BarcodeFormat.CODABAR, Barcode.FORMAT_CODABAR);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_DATA_MATRIX);
        FORMATS.put(BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_13);
        FORMATS.put(BarcodeFormat.EAN_8, Barcode.FORMAT_EAN_8);
        FORMATS.put(BarcodeFormat.ITF, Barcode.FORMAT_ITF);
        FORMATS.put(BarcodeFormat.QR_CODE, Barcode.FORMAT_QR_CODE);
        FORMATS.put(BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_A);
        FORMATS.put(BarcodeFormat.UPC_E, Barcode.FORMAT_UPC_E);
        FORMATS.put(BarcodeFormat.PDF_417, Barcode.FORMAT_PDF417);
        FORMATS.put(BarcodeFormat.AZTEC, Barcode.FORMAT_AZTEC);
    }

    /** The bundled detector is part of the app: always there, nothing to load. */
    @Implementation
    protected boolean zzc() {
        return true;
    }

    @Implementation
    protected void zzb() {
    }

    /** The codes in the image of the formats the scanner's options ask for, as ML Kit reports them. */
    @Implementation
    protected List<Barcode> zza(InputImage image) throws MlKitException {
        BarcodeScannerOptions options = ReflectionHelpers.getField(detector, "zzf");
        Bitmap bitmap = ImageConvertUtils.getInstance().getUpRightBitmap(image);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wanted = options.zza();
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> format : FORMATS.entrySet()) {
            if (wanted == Barcode.FORMAT_ALL_FORMATS || (wanted & format.getValue()) != 0) {
                formats.add(format.getKey());
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader).decodeMultiple(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        List<Barcode> barcodes = new ArrayList<>();
        for (Result result : results) {
            barcodes.add(new Barcode(new Source(result), image.getCoordinatesMatrix()));
        }
        return barcodes;
    }

    /** One decoded code, read through ML Kit's BarcodeSource. */
    private static final class Source implements BarcodeSource {
        private final Result result;
        private final Point[] corners;

        Source(Result result) {
            this.result = result;
            ResultPoint[] points = result.getResultPoints();
            // A QR code's finder patterns: bottom left, top left, top right; the fourth corner
            // completes the parallelogram. Other formats give their points as found.
            if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE && points.length >= 3) {
                ResultPoint bl = points[0], tl = points[1], tr = points[2];
                points = new ResultPoint[] {tl, tr,
                    new ResultPoint(tr.getX() + bl.getX() - tl.getX(), tr.getY() + bl.getY() - tl.getY()), bl};
            }
            corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
            }
        }

        @Override public int getFormat() {
            return FORMATS.get(result.getBarcodeFormat());
        }

        @Override public int getValueType() {
            return ResultParser.parseResult(result).getType() == ParsedResultType.URI ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
        }

        @Override public Rect getBoundingBox() {
            Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
            for (Point p : corners) box.union(p.x, p.y);
            return box;
        }

        @Override public Barcode.UrlBookmark getUrl() {
            if (getValueType() != Barcode.TYPE_URL) return null;
            URIParsedResult uri = (URIParsedResult) ResultParser.parseResult(result);
            return new Barcode.UrlBookmark(uri.getTitle(), uri.getURI());
        }

        @Override public String getRawValue() {
            return result.getText();
        }

        @Override public String getDisplayValue() {
            return ResultParser.parseResult(result).getDisplayResult();
        }

        @Override public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Override public Point[] getCornerPoints() {
            return corners;
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
