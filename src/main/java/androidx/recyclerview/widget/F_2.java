// Stand-in for the obfuscated name androidx.recyclerview.widget.F_2: RecyclerView's GapWorker.Task
// (package-private in the library, so it cannot be aliased): a = immediate, b = view velocity,
// c = distance to item, d = the RecyclerView (null for an unused task), e = position.
package androidx.recyclerview.widget;

public final class F_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
    public int e;
}
