/*
 * Holds one A_2 reference, fixed at construction and never reassigned.
 */
package app.builtins;

import Of.A_2;

public final class ModuleHolder {
    public final A_2 module;

    public ModuleHolder(A_2 moduleDescriptor) {
        this.module = moduleDescriptor;
    }
}
