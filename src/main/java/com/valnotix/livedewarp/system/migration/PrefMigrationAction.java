package com.valnotix.livedewarp.system.migration;

public final class PrefMigrationAction implements wf.a_2 {
    public final int kind;

    public PrefMigrationAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kind 0 runs the empty migration of NEW_BOTTOM_ACTION_ITEM_EDIT_OCR_TEXT. Every other value,
        // including negatives, runs that of PDF_FREE_QUOTA_3_TO_5_MIGRATION.
        switch (kind) {
            case 0:
                return PrefMigration.NEW_BOTTOM_ACTION_ITEM_EDIT_OCR_TEXT.getOnMigrate().invoke();
            default:
                return PrefMigration.PDF_FREE_QUOTA_3_TO_5_MIGRATION.getOnMigrate().invoke();
        }
    }
}
