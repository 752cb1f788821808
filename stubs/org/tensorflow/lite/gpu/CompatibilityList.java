// STAND-IN for TensorFlow Lite's CompatibilityList: no GPU delegate runs on this machine, so no
// device is on the list.
package org.tensorflow.lite.gpu;

public class CompatibilityList {

    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegateFactory.Options getBestOptionsForThisDevice() {
        return new GpuDelegateFactory.Options();
    }

    public void close() {
    }
}
