package com.valnotix.livedewarp.system.migration;

public abstract class MigrationRegistry {
    public static final Object MIGRATIONS;

    static {
        // Pairs MigrationMode.FIRST with MigrationStep.FIRST, and SECOND with SECOND.
        MIGRATIONS = app.readonly.A_2.z(new hf.h_2[] { new hf.h_2(MigrationMode.FIRST, MigrationStep.FIRST), new hf.h_2(MigrationMode.SECOND, MigrationStep.SECOND) });
    }
}
