/*
 * Process-wide singleton of an If.i_2 subclass with its own storage manager labelled
 * FallbackBuiltIns; q() always returns Nf.a_2.c.
 */
package app.builtins;

public final class FallbackBuiltInsPackage extends If.i_2 {
    public static final FallbackBuiltInsPackage INSTANCE;

    static {
        FallbackBuiltInsPackage fallbackBuiltInsPackage = new FallbackBuiltInsPackage(new Ag.m_2("FallbackBuiltIns"));
        // c() runs before INSTANCE is assigned, so the published instance has already been through
        // it.
        fallbackBuiltInsPackage.c();
        INSTANCE = fallbackBuiltInsPackage;
    }

    public FallbackBuiltInsPackage(Ag.m_2 storageManager) {
        super(storageManager);
    }

    @Override
    public final Nf.d_2 q() {
        return Nf.a_2.c;
    }
}
