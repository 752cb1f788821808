// STAND-IN for TensorFlow Lite's GpuDelegate: holds its options, runs nothing (no GPU here).
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
    public final GpuDelegateFactory.Options options;

    public GpuDelegate(GpuDelegateFactory.Options options) {
        this.options = options;
    }

    public GpuDelegate() {
        this(new GpuDelegateFactory.Options());
    }

    public void close() {
    }
}
