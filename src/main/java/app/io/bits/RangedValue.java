/*
 * Declares a value's bounds as long minimum and maximum getters.
 */
package app.io.bits;

public interface RangedValue {
   long getMaximum();

   long getMinimum();
}
