/*
 * Holds a zero constant. Its static initializer also requests a Logger named after this class.
 */
package common.util;

import java.util.logging.Logger;

public abstract class LoggerHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        Logger.getLogger(LoggerHolder.class.getName());
    }
}
