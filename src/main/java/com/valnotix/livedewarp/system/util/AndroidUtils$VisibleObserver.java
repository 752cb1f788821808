/*
 * Holds two handlers tagged for the ON_RESUME and ON_PAUSE events, and both bodies are empty.
 */
package com.valnotix.livedewarp.system.util;

import n.q.i;
import n.q.l;
import n.q.v_2;

public class AndroidUtils$VisibleObserver implements l {
    @v_2(i.a.ON_RESUME)
    public void setVisible() {
    }

    @v_2(i.a.ON_PAUSE)
    public void setNotVisible() {
    }
}
