/*
 * Deferred value chosen by variant, read through the wrapped customizer's a.e: variant 0 yields a
 * list built from a fixed message, an empty string and "WARNING", and any other variant yields
 * a.e.e().
 */
package app.builtins;

import java.util.List;

public final class Thunk implements wf.a_2 {
    public final int variant;
    public final Kf.o_2 module;

    public Thunk(Kf.o_2 customizer, int i) {
        this.variant = i;
        this.module = customizer;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                List singletonListOf = Ai.l.s(Mf.e_2.a(this.module.a.e,
                        "This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version",
                        "", "WARNING"));
                // An empty list maps to Mf.g_2.a; otherwise the list is wrapped as Mf.i_2 with 0.
                return singletonListOf.isEmpty() ? Mf.g_2.a : new Mf.i_2(singletonListOf, 0);
            default:
                return this.module.a.e.e();
        }
    }
}
