/*
 * Diff callback that answers both the identity check and the content check by calling the two
 * functions given to its constructor.
 */
package app.ui.adapter;

public final class LambdaDiffCallback extends androidx.recyclerview.widget.v_2 {
    public final wf.n_2 contentsTheSame;
    public final wf.n_2 itemsTheSame;

    /**
     * The constructor takes itemsTheSame first and contentsTheSame second.
     */
    public LambdaDiffCallback(wf.n_2 itemsTheSame, wf.n_2 contentsTheSame) {
        this.itemsTheSame = itemsTheSame;
        this.contentsTheSame = contentsTheSame;
    }

    @Override // androidx.recyclerview.widget.v_2
    public final boolean areContentsTheSame(Object t1, Object t2) {
        // The function result is unboxed, so a null return throws NullPointerException and a
        // non-Boolean return throws ClassCastException.
        return (Boolean) this.contentsTheSame.invoke(t1, t2);
    }

    @Override // androidx.recyclerview.widget.v_2
    public final boolean areItemsTheSame(Object t1, Object t2) {
        return (Boolean) this.itemsTheSame.invoke(t1, t2);
    }
}
