// STAND-IN for the JNI class com.valnotix.elvedex.dl.system.OpenCL (native part not available):
// OpenCL is never present here.
package com.valnotix.elvedex.dl.system;

public final class OpenCL {
    /** Cached result of the check; null until first asked. */
    public static Boolean exists;

    private OpenCL() {
    }

    public static boolean nativeIsExists() {
        return false;
    }
}
