// Test-host stand-in for Android's PdfRenderer (native PDFium on a device; on this host it fails on
// the file descriptor). The document is read by Apache PDFBox instead: the page count, each page's
// size in points, and render() draws the page with PDFBox over the bitmap the app gives (scaled
// to fill it, or through the given transform, within the given clip; where the page draws nothing
// the bitmap keeps its content, as on a device). Both classes registered in
// robolectric.properties.
package com.valnotix.livedewarp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;
    private PDDocument document;
    private PDFRenderer renderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays the caller's to close, as on a device.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        document = Loader.loadPDF(bytes);
        renderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= document.getNumberOfPages()) throw new IllegalArgumentException("Invalid page index");
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
            ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            document.close();
        } catch (IOException ignored) {
            // Nothing was written; the document only held the bytes read.
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.owner = Shadow.extract(renderer);
            this.index = index;
            PDPage page = owner.document.getPage(index);
            boolean turned = page.getRotation() % 180 != 0;
            width = Math.round(turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth());
            height = Math.round(turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            int w = destination.getWidth();
            int h = destination.getHeight();
            // The page is drawn on a clear layer (PDFBox clears its area with the background
            // first), then over the bitmap, whose content shows where the page draws nothing.
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setBackground(new java.awt.Color(0, true));
            if (destClip != null) g.clipRect(destClip.left, destClip.top, destClip.width(), destClip.height());
            float scaleX = (float) w / width;
            float scaleY = (float) h / height;
            if (transform != null) {
                float[] m = new float[9];
                transform.getValues(m);
                g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
                scaleX = 1f;
                scaleY = 1f;
            }
            try {
                owner.renderer.renderPageToGraphics(index, g, scaleX, scaleY);
            } catch (IOException e) {
                throw new IllegalStateException("page " + index + " can't be drawn", e);
            } finally {
                g.dispose();
            }
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            new Canvas(destination).drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), 0f, 0f, null);
        }

        @Implementation
        protected void close() {
        }
    }
}
