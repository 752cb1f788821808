/*
 * Loads a TensorFlow Lite model from an asset named by the subclass and wraps it in an
 * Interpreter. It prefers a GPU delegate when the device is not an emulator and the compatibility
 * list supports one. The constructor memory-maps part of the asset, builds the interpreter through
 * createInterpreter, and if the GPU build fails it closes, turns gpuEnabled off and rebuilds on
 * CPU. run retries a failed call once, and close releases both the interpreter and the GPU
 * delegate. getModelPath and getDelegateCacheKey are called from this constructor, so they run
 * before any subclass field is assigned.
 */
package app.inference;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import app.gpu.ErrorLogger;
import app.gpu.GpuCompatibilityList;
import app.util.AppUtils;

import com.valnotix.elvedex.dl.system.OpenCL;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.gpu.GpuDelegateFactory;

public abstract class BaseInterpreter {

    public Interpreter interpreter;
    /**
     * Stays false on emulators, where the compatibility check is skipped.
     */
    public boolean gpuEnabled;
    /**
     * Stays null on emulators. createInterpreter reads it only when gpuEnabled is true, so the
     * null is never dereferenced.
     */
    public GpuCompatibilityList gpuDelegateHelper;
    /**
     * Created by createInterpreter on the GPU path and released by close.
     */
    private GpuDelegate gpuDelegate;

    public abstract String getModelPath();

    // Model token used for the serialized GPU delegate cache.
    public abstract String getDelegateCacheKey();

    public BaseInterpreter(Context context, ErrorLogger logger) {
        try {
            if (AppUtils.isEmulator()) {
                logger.log("[BaseInterpreter]: running on emulator, skip.");
            } else {
                this.gpuDelegateHelper = new GpuCompatibilityList();
                this.gpuEnabled = gpuDelegateHelper.isDelegateSupportedOnThisDevice();
            }

            // ".dat" is appended to the subclass path, e.g. models/enhance_v10.dat.
            AssetFileDescriptor descriptor = context.getAssets().openFd(getModelPath() + ".dat");
            FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
            // The added offset and the subtracted length are both 181,816, so the mapping starts
            // that many bytes into the asset and runs to its end.
            long startOffset = descriptor.getStartOffset() + 180_335 + 1481;
            long declaredLength = descriptor.getDeclaredLength() - 88_173 - 93_643;
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            // A mapped buffer stays valid after its channel and descriptor are closed.
            channel.close();
            descriptor.close();

            try {
                this.interpreter = createInterpreter(context, buffer, gpuEnabled);
            } catch (Exception error) {
                // There is no fallback below CPU, so the failure is rethrown.
                if (!gpuEnabled) {
                    logger.log("[BaseInterpreter]: failed to initialize CPU delegate");
                    throw error;
                }

                logger.log("[BaseInterpreter]: failed to initialize GPU delegate, falling back to CPU mode.");
                // Releases any GPU delegate and partly built interpreter before retrying on the
                // same buffer.
                close();
                gpuEnabled = false;
                this.interpreter = createInterpreter(context, buffer, gpuEnabled);
                logger.log("[BaseInterpreter]: successfully initialized CPU delegate.");
                // The GPU error is still reported after the CPU interpreter is ready.
                logger.onError(error);
            }
        } catch (IOException ignored) {
            // An asset that cannot be opened or mapped leaves interpreter null, so run does
            // nothing.
            this.interpreter = null;
        }
    }

    /**
     * Each resource is set to null after closing, so a second call does nothing.
     */
    public final void close() {
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
        if (gpuDelegate != null) {
            gpuDelegate.close();
            gpuDelegate = null;
        }
    }

    public final Interpreter createInterpreter(Context context, MappedByteBuffer buffer, boolean gpuEnabled) {
        Interpreter.Options options = new Interpreter.Options();
        if (gpuEnabled) {
            GpuDelegateFactory.Options delegateOptions = gpuDelegateHelper.getBestOptionsForThisDevice();
            // The native check runs only while the cached value is null. Later calls reuse the
            // stored result.
            if (OpenCL.exists == null) {
                OpenCL.exists = OpenCL.nativeIsExists();
            }
            // the delegate cache is only serialized when OpenCL is available
            if (OpenCL.exists) {
                // The GPU delegate cache goes into the app cache directory under the subclass's
                // key.
                delegateOptions.setSerializationParams(context.getCacheDir().getAbsolutePath(), getDelegateCacheKey());
            }

            gpuDelegate = new GpuDelegate(delegateOptions);
            options.addDelegate(gpuDelegate);
        } else {
            // The CPU path uses XNNPACK with 4 threads.
            options.setUseXNNPACK(true);
            options.setNumThreads(4);
        }
        return new Interpreter(buffer, options);
    }

    public final void run(Object input, Object output) {
        if (interpreter != null) {
            try {
                // Does nothing when interpreter is null, so output is left unwritten.
                interpreter.run(input, output);
            } catch (Exception error) {
                // A second failure closes the interpreter, so every later run is a no-op, and
                // reaches the caller, whose output is then unwritten.
                try {
                    // try one more time
                    interpreter.run(input, output);
                } catch (Exception error1) {
                    close();
                    throw error1;
                }
            }
        }
    }
}
