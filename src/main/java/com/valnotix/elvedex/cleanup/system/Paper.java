/*
 * Cleans a page bitmap with a native library and a ModelInterpreter. The constructor allocates two
 * direct buffers and a single-thread executor, and queues a setup task first. cleanPage fills the
 * input buffer from the bitmap and returns a white page without inference when the native check
 * accepts it. Otherwise it runs the interpreter and decodes the output into a 320x320 bitmap
 * scaled back to the input size. Both buffers are shared across calls, so concurrent cleanPage
 * calls would overwrite each other's data.
 */
package com.valnotix.elvedex.cleanup.system;

import android.content.Context;
import android.graphics.Bitmap;

import app.inference.ModelInterpreter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import services.Analytics;

public final class Paper {
    public static final int DEFAULT_VALUE;
    public ModelInterpreter interpreter;
    public final ByteBuffer inputBuffer;
    public final ByteBuffer outputBuffer;
    public final ExecutorService executor;

    static {
        DEFAULT_VALUE = 0;
        // Loading the library in the static initializer binds the native methods before any
        // instance exists.
        System.loadLibrary("native-cleanup");
    }

    private static native void fillInputBuffer(Bitmap bitmap, ByteBuffer byteBuffer);

    private static native void fillOutputBitmap(ByteBuffer byteBuffer, Bitmap bitmap);

    private static native boolean isWhitePaper(ByteBuffer byteBuffer);

    public Paper(Context context, Analytics analytics) {
        // Direct, native-order buffers let the native fill and decode functions use the memory in
        // place.
        this.inputBuffer = ByteBuffer.allocateDirect(1638400).order(ByteOrder.nativeOrder());
        this.outputBuffer = ByteBuffer.allocateDirect(1638400).order(ByteOrder.nativeOrder());
        this.executor = Executors.newSingleThreadExecutor();
        // This task is queued first, so anything queued on the executor afterwards runs after it.
        this.executor.execute(new animation.TaskRunnable(this, context, analytics, 0));
    }

    public final Bitmap cleanPage(Bitmap bitmap) {
        // Throws if the interpreter has not been set yet.
        if (this.interpreter == null) {
            throw new IllegalStateException("interpreter == null");
        }
        ByteBuffer input = this.inputBuffer;
        ((Buffer) input).rewind();
        ByteBuffer output = this.outputBuffer;
        ((Buffer) output).rewind();
        fillInputBuffer(bitmap, input);
        // A blank white page needs no inference.
        if (isWhitePaper(input)) {
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The result has the input's size and is filled with -1, which as ARGB is opaque
            // white.
            createBitmap.eraseColor(-1);
            return createBitmap;
        }
        this.interpreter.run(input, output);
        // Example: a 1000x1400 page is decoded at 320x320, then scaled back to 1000x1400 with
        // filtering.
        Bitmap createBitmap2 = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        fillOutputBitmap(output, createBitmap2);
        return Bitmap.createScaledBitmap(createBitmap2, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
