/*
 * Stores a model, a visibility flag, a click callback and flag values. When invoked, it repeats
 * the call to LongPressRunnable.renderBound with them, so the same view is drawn again on the
 * given composer.
 */
package app.ui.components;

import E0.w_2;

import app.bookshelf.SurveyViewModel;

import hf.x_2;

public final class BoundContent implements wf.n_2 {
    public final SurveyViewModel model;
    public final boolean visible;
    public final wf.a_2 onClick;
    public final int changed;
    public final int defaults;

    public BoundContent(SurveyViewModel surveyViewModel, boolean z, wf.a_2 function0, int i, int i2) {
        this.model = surveyViewModel;
        this.visible = z;
        this.onClick = function0;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored changed flags is forced on before w_2.E. The defaults pass
        // unchanged, and the Integer argument is only type-checked.
        int i = w_2.E(this.changed | 1);
        LongPressRunnable.renderBound(this.model, this.visible, this.onClick, composer, i, this.defaults);
        return x_2.a;
    }
}
