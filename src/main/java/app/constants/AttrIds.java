/*
 * Holds six integer ids in one public static constant array.
 */
package app.constants;

public abstract class AttrIds
{

    public static final int ATTR_IDS[] = {
        2130969072, 2130969073, 2130969074, 2130969816, 2130969817, 2130969819
    };

}
