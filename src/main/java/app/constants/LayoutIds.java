/*
 * Holds a static map that LayoutMapFiller fills once, at class load, from two layout ids and their
 * path strings.
 */
package app.constants;

import java.util.HashMap;

import outline.LayoutMapFiller;

public abstract class LayoutIds
{

    public static final HashMap LAYOUT_IDS = new HashMap(2);

    static 
    {
    	 LayoutMapFiller.put(
            2131558615, LAYOUT_IDS, "layout/common_activity_web_0", 2131558616, "layout/common_inc_notice_0");
    }
}
