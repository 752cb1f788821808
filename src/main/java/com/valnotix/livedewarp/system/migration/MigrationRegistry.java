/*
 * Pairs the MigrationMode constants FIRST and SECOND with the MigrationStep constants of the same
 * names and stores what app.readonly.A_2.z returns for them.
 */
package com.valnotix.livedewarp.system.migration;

public abstract class MigrationRegistry {
    public static final Object MIGRATIONS;

    static {
        MIGRATIONS = app.readonly.A_2.z(new kotlin.Pair[] { new kotlin.Pair(MigrationMode.FIRST, MigrationStep.FIRST), new kotlin.Pair(MigrationMode.SECOND, MigrationStep.SECOND) });
    }
}
