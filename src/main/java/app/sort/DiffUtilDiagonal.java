// Stand-in for DiffUtil's Diagonal (package-private in the library, so it cannot be aliased): a
// run of c matched items starting at old index a and new index b.
package app.sort;

public final class DiffUtilDiagonal {
    public final int a;
    public final int b;
    public final int c;

    public DiffUtilDiagonal(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
