/*
 * Supplies one generated member named clone for the class descriptor it is given. Each h() call
 * builds a fresh L_2 from the inherited b, fills it through W0 with three empty lists and OPEN
 * modality, and returns it as a one-element list. Nothing is cached.
 */
package app.builtins;

import Bg.B_2;

import Lf.O_2;
import Lf.P;
import Lf.y_2;

import Of.L_2;
import Of.v_2;

import java.util.List;

import app.readonly.u_2;

public final class CloneDescriptor extends ug.h_2 {
    public static final kg.e_2 CLONE_NAME = kg.e_2.e("clone");

    public CloneDescriptor(Ag.m_2 storageManager, Of.b_2 classDescriptor) {
        super(storageManager, classDescriptor);
    }

    @Override
    public final List h() {
        P visibility = O_2.r0;
        Of.b_2 moduleDescriptorImpl = b;
        L_2 create = L_2.U0(moduleDescriptorImpl, CLONE_NAME, 1, visibility);
        v_2 anyType = moduleDescriptorImpl.I();
        B_2 type = rg.d_2.e(moduleDescriptorImpl).e();
        y_2 modality = y_2.OPEN;
        Lf.o_2 kind = Lf.p_2.c;
        u_2 emptyList = u_2.a;
        create.W0(null, anyType, emptyList, emptyList, emptyList, type, modality, kind);
        return Ai.l.s(create);
    }
}
