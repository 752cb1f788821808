/*
 * An abstract PartFactoryProvider with no members, which leaves getPartFactory to subclasses.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public abstract class BaseSerializer implements PartFactoryProvider {
}
