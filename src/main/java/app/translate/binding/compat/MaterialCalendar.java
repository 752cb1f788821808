// A minimal stand-in (used by the merged-lambda class app.translate.binding.ClickDispatcher) for
// a library-internal type, with the members it calls: the selector members are not public.
package app.translate.binding.compat;

/** Stand-in for MaterialCalendar: e is the selector mode (1 day, 2 year), x(mode) switches it. */
public class MaterialCalendar {
    public int e;

    public void x(int mode) {
        this.e = mode;
    }
}
