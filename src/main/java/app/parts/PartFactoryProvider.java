/*
 * Any type that can supply a PartFactory exposes it through this single getter.
 */
package app.parts;

import app.serial.PartFactory;

public interface PartFactoryProvider {
    PartFactory getPartFactory();
}
