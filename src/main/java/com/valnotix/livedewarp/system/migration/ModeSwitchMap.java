/*
 * Builds a table whose length is that of w.t.r(3) and fills its first three slots with 1, 2 and 3;
 * a slot whose assignment raises NoSuchFieldError stays 0.
 */
package com.valnotix.livedewarp.system.migration;

public abstract class ModeSwitchMap {
    public static final int[] MODE_MAP;

    static {
        final int[] map = new int[w.t.r(3).length];
        try {
            map[0] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            map[1] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            map[2] = 3;
        }
        catch (NoSuchFieldError ex3) {}
        MODE_MAP = map;
    }
}
