// Stand-in for the obfuscated name androidx.recyclerview.widget.t: DiffUtil's Diagonal
// (package-private in the library, so it cannot be aliased): a run of c matched items starting at
// old index a and new index b.
package androidx.recyclerview.widget;

public final class t {
    public final int a;
    public final int b;
    public final int c;

    public t(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
