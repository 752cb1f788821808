// Stand-in for ViewPager's ItemInfo (package-private in the library, so it cannot be aliased):
// a = object, b = position, c = scrolling, d = width factor, e = offset.
package app.sort;

public final class ViewPagerItemInfo {
    public Object a;
    public int b;
    public boolean c;
    public float d;
    public float e;
}
