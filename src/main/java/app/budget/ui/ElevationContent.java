/*
 * Keeps a feature row and an elevation and, when invoked, hands them to
 * FeatureComparison.renderRow.
 */
package app.budget.ui;

public final class ElevationContent implements wf.n_2 {
    public final FeatureRow config;

    public final float elevation;

    public ElevationContent(FeatureRow featureRow, float f, int i) {
        this.config = featureRow;
        this.elevation = f;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        // The flag passed is always E applied to the constant 1, not a stored value.
        int changed = E0.w_2.E(1);
        FeatureComparison.renderRow(this.config, this.elevation, composer, changed);
        return hf.x_2.a;
    }
}
