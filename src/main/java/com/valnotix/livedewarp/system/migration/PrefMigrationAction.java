package com.valnotix.livedewarp.system.migration;

public final class PrefMigrationAction implements wf.a_2 {
    public final int kind;

    public PrefMigrationAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kind 0 runs primary. Every other value, including negatives, runs secondary.
        switch (kind) {
            case 0:
                return PrefMigration.primary();
            default:
                return PrefMigration.secondary();
        }
    }
}
