// Stand-in for RecyclerView's GapWorker.Task (package-private in the library, so it cannot be
// aliased): a = immediate, b = view velocity, c = distance to item, d = the RecyclerView (null for
// an unused task), e = position.
package app.sort;

import androidx.recyclerview.widget.RecyclerView;

public final class GapWorkerTask {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
    public int e;
}
