// Stand-in for the obfuscated name androidx.viewpager.widget.c_2: ViewPager's ItemInfo
// (package-private in the library, so it cannot be aliased): a = object, b = position,
// c = scrolling, d = width factor, e = offset.
package androidx.viewpager.widget;

public final class c_2 {
    public Object a;
    public int b;
    public boolean c;
    public float d;
    public float e;
}
