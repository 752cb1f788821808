/*
 * Supplier whose invoke picks one of two computations by the kind fixed at construction. It reads
 * the owner's target and enabled flag at call time, not when the supplier is built.
 */
package app.kotlin.scope;

import Of.L_2;

import app.readonly.n_2;
import app.readonly.u_2;
import app.functions.a_2;

public final class LazyScopeSupplier implements a_2
{
    public final int kind;
    public final CancelLogContinuation owner;

    public LazyScopeSupplier(CancelLogContinuation cancelLogContinuation, int n)
    {
        this.kind = n;
        this.owner = cancelLogContinuation;
    }

    @Override
    public final Object invoke()
    {
        switch(this.kind)
        {
            case 0:
                // Both entries come from the same target and are passed together, in this order,
                // to n_2.A.
                L_2[] scopes = new L_2[2];

                zg.g_2 target = this.owner.target;
                scopes[0] = ng.k.i(target);
                scopes[1] = ng.k.j(target);
                return n_2.A(scopes);
            default:
                CancelLogContinuation owner = this.owner;
                // When the owner is disabled, the target is not read and u_2.a is returned.
                return owner.enabled ? n_2.B(ng.k.h(owner.target)) : u_2.a;
        }
    }
}
