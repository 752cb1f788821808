/*
 * Abstract serializable holder of a value, queried through isPresent and get.
 */
package common.util;

import java.io.Serializable;

public abstract class Optional implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}
