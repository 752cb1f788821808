package app.translate.binding.compat;

import android.content.Context;

/** A Toolbar that exposes its expanded-action-view presenter (I1) as the decompiled code reads it. */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public ExpandedActionViewMenuPresenter I1;

    public Toolbar(Context context) {
        super(context);
    }
}
