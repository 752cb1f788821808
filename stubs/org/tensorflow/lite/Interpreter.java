// STAND-IN for TensorFlow Lite's Interpreter: the model file is kept but not evaluated (the
// native runtime does not run on this JVM). run() passes the input through to the output
// unchanged, byte for byte as far as both hold.
package org.tensorflow.lite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Interpreter {

    /** Interpreter settings; kept for inspection, they change nothing in the stand-in. */
    public static final class Options {
        public final List<Delegate> delegates = new ArrayList<>();
        public boolean useXNNPACK;
        public int numThreads = -1;

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }

        public Options setUseXNNPACK(boolean useXNNPACK) {
            this.useXNNPACK = useXNNPACK;
            return this;
        }

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }
    }

    private final ByteBuffer model;
    private final Options options;
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) {
            throw new IllegalArgumentException("model == null");
        }
        this.model = model;
        this.options = options == null ? new Options() : options;
    }

    public Interpreter(ByteBuffer model) {
        this(model, new Options());
    }

    /** Copies input into output (the image passes through unchanged). */
    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        if (input instanceof ByteBuffer && output instanceof ByteBuffer) {
            ByteBuffer in = ((ByteBuffer) input).duplicate();
            ByteBuffer out = (ByteBuffer) output;
            in.rewind();
            int n = Math.min(in.remaining(), out.remaining());
            for (int i = 0; i < n; i++) {
                out.put(out.position() + i, in.get(i));
            }
        } else if (input instanceof FloatBuffer && output instanceof FloatBuffer) {
            FloatBuffer in = ((FloatBuffer) input).duplicate();
            FloatBuffer out = (FloatBuffer) output;
            in.rewind();
            int n = Math.min(in.remaining(), out.remaining());
            for (int i = 0; i < n; i++) {
                out.put(out.position() + i, in.get(i));
            }
        } else if (input instanceof Object[] && output instanceof Object[]) {
            Object[] in = (Object[]) input;
            Object[] out = (Object[]) output;
            for (int i = 0; i < Math.min(in.length, out.length); i++) {
                run(in[i], out[i]);
            }
        } else if (input instanceof float[] && output instanceof float[]) {
            float[] in = (float[]) input;
            float[] out = (float[]) output;
            System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        }
        if (output instanceof Buffer) {
            ((Buffer) output).rewind();
        }
    }

    public void close() {
        closed = true;
    }
}
