/*
 * Crops a bitmap to a four-point region and straightens it, using the native-crop library for the
 * pixel transforms and the aspect estimate. cropPerspective first redraws the source through the
 * view matrix, skipping this for an identity matrix. It then either cuts an axis-aligned rectangle
 * directly or warps the quadrilateral onto an upright rectangle of estimated size, and finally
 * applies the rotation matrix. The points are eight floats, x0,y0 through x3,y3, ordered top-left,
 * top-right, bottom-right, bottom-left.
 */
package com.valnotix.elvedex.crop.system;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class CropTask {

    static {
        // Loaded once, at class initialization; both native methods need it.
        System.loadLibrary("native-crop");
    }

    public static Bitmap cropPerspective(Bitmap src, Matrix viewMatrix, float[] srcPoints, Matrix rotateMatrix) {
        final int w = src.getWidth();
        final int h = src.getHeight();
        Bitmap viewImage;
        // Skipping an identity matrix avoids a full-size ARGB_8888 copy.
        if (!viewMatrix.isIdentity()) {
            viewImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            float[] matrix = new float[9];
            viewMatrix.getValues(matrix);
            applyMatrixAlter(src, viewImage, matrix);
        } else {
            viewImage = src;
        }

        // The rectangle test for that point order checks that the left x values match, the right x
        // values match, the top y values match and the bottom y values match. Points (10,20),
        // (110,20), (110,220), (10,220) pass and give a 100x200 sub-bitmap at (10,20).
        final boolean rect =
                srcPoints[0] == srcPoints[6] && srcPoints[2] == srcPoints[4] &&
                        srcPoints[1] == srcPoints[3] && srcPoints[5] == srcPoints[7];
        Bitmap perspectiveImage;
        if (rect) {
            perspectiveImage = Bitmap.createBitmap(viewImage,
                    Math.round(srcPoints[0]),
                    Math.round(srcPoints[1]),
                    Math.round(srcPoints[2] - srcPoints[0]),
                    Math.round(srcPoints[7] - srcPoints[1])
            );
        } else {
            // The output size comes from the native aspect estimate. At 1 or more, the width is
            // the mean of the top and bottom edge lengths and the height follows from it; below 1,
            // the height is the mean of the left and right edges. For example, edges of 300 and
            // 340 with a ratio of 1.6 give 320 by 200.
            final float physicalAspectRatio = CropTask.calcPhysicalAspectRatio(w, h, srcPoints);
            int cw, ch;    // The resolution of cropped bitmap.
            if (physicalAspectRatio >= 1) {
                float w0 = (float) Math.abs(srcPoints[0] - srcPoints[2]);
                float h0 = (float) Math.abs(srcPoints[1] - srcPoints[3]);
                float distA = (float) Math.sqrt(w0 * w0 + h0 * h0);
                float w1 = (float) Math.abs(srcPoints[4] - srcPoints[6]);
                float h1 = (float) Math.abs(srcPoints[5] - srcPoints[7]);
                float distB = (float) Math.sqrt(w1 * w1 + h1 * h1);
                float width = (distA + distB) / 2f;
                cw = Math.round(width);
                ch = Math.round(width / physicalAspectRatio);

            } else {
                float w0 = (float) Math.abs(srcPoints[0] - srcPoints[6]);
                float h0 = (float) Math.abs(srcPoints[1] - srcPoints[7]);
                float distA = (float) Math.sqrt(w0 * w0 + h0 * h0);
                float w1 = (float) Math.abs(srcPoints[2] - srcPoints[4]);
                float h1 = (float) Math.abs(srcPoints[3] - srcPoints[5]);
                float distB = (float) Math.sqrt(w1 * w1 + h1 * h1);
                float height = (distA + distB) / 2f;
                cw = Math.round(height * physicalAspectRatio);
                ch = Math.round(height);
            }

            float cx0 = 0f;
            float cy0 = 0f;
            float cx1 = cw;
            float cy1 = 0f;
            float cx2 = cw;
            float cy2 = ch;
            float cx3 = 0f;
            float cy3 = ch;

            float src4[] = new float[]{
                    cx0, cy0,
                    cx1, cy1,
                    cx2, cy2,
                    cx3, cy3
            };
            Matrix cropMatrix = new Matrix();
            // Maps the four source points onto the corners of the cw by ch output; the native call
            // then fills the new bitmap through this matrix.
            cropMatrix.setPolyToPoly(srcPoints, 0, src4, 0, 4);

            perspectiveImage = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            float[] matrix = new float[9];
            cropMatrix.getValues(matrix);
            applyMatrixAlter(viewImage, perspectiveImage, matrix);
        }


        // The last step: rotation.
        return Bitmap.createBitmap(perspectiveImage, 0, 0, perspectiveImage.getWidth(), perspectiveImage.getHeight(), rotateMatrix, false);
    }

    /**
     * Takes the source size and the eight point coordinates and returns the width-to-height ratio
     * that sizes the output.
     */
    private static native float calcPhysicalAspectRatio(int width, int height, float[] positions);

    private static native void applyMatrixAlter(Bitmap src, Bitmap dst, float[] matrix);
}
