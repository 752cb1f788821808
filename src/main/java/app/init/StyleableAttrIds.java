/*
 * Holds 15 attribute resource ids in one public int array, kept in ascending order so binary
 * search over it works.
 */
package app.init;

public abstract class StyleableAttrIds {
  // Attribute resource ids, sorted ascending.
  public static final int[] attrIds = new int[] {
    2130968592,
    2130968614,
    2130968615,
    2130968641,
    2130969521,
    2130969786,
    2130969787,
    2130969813,
    2130969901,
    2130969902,
    2130969903,
    2130969968,
    2130969975,
    2130970072,
    2130970177,
  };
}
