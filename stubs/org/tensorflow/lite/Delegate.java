// STAND-IN for TensorFlow Lite's Delegate (the TFLite runtime's native part does not run here).
package org.tensorflow.lite;

public interface Delegate {
}
