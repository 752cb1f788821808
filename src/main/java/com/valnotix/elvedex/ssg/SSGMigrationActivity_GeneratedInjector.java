package com.valnotix.elvedex.ssg;

/**
 * Field injector of SSGMigrationActivity: its Hilt base calls this once, on create, and the
 * activity component sets the activity's injected fields.
 */
public interface SSGMigrationActivity_GeneratedInjector {
    void injectSSGMigrationActivity(SSGMigrationActivity activity);
}
