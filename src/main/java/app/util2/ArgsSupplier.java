/*
 * Supplies a string built by String.format from a fixed pattern and the array given at
 * construction.
 */
package app.util2;

import java.util.function.Supplier;

public final class ArgsSupplier implements Supplier  {
  public final Object[] args;

  public ArgsSupplier(final Object[] args) {
    this.args = args;
  }

  @Override
  public final Object get() {
    return String.format("object", args);
  }
}
