// STAND-IN for TensorFlow Lite's GpuDelegateFactory (its Options only; no GPU here).
package org.tensorflow.lite.gpu;

public class GpuDelegateFactory {

    public static class Options {
        public String serializationDir;
        public String modelToken;

        public Options setSerializationParams(String serializationDir, String modelToken) {
            this.serializationDir = serializationDir;
            this.modelToken = modelToken;
            return this;
        }
    }
}
