/*
 * Runs one of two non-suspending jobs over a list, chosen by kind. Kind 0 folds a list of Pattern2
 * messages into a single PresetList. Any other kind deletes the origin file and the page file of
 * each PageEntry. invoke builds a fresh instance through create, carrying over the list and kind,
 * then runs invokeSuspend on it at once. The body never suspends, so its result comes back
 * directly.
 */
package app.pattern;

import app.camera.PageUtilsKt;
import app.coroutines2.TaskScope;

import com.google.protobuf.C_2;

import common.UnitValue;

import compose.input.InputUtils;

import coroutine.context.Continuation2;

import coroutine2.SuspendState;

import coroutines.SuspendBlock;

import fileutil.FileCleaner;

import functions.TwoArgFunction;

import java.io.File;
import java.util.List;

import pages.PageEntry;

public final class CleanupCoroutine extends SuspendBlock implements TwoArgFunction {
    /**
     * 0 selects the preset build; any other value selects file cleanup, and create turns every
     * non-zero kind into 1.
     */
    public final int kind;
    public final List cleanupItems;

    public CleanupCoroutine(List items, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.cleanupItems = items;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        switch (this.kind) {
            case 0:
                return new CleanupCoroutine(cleanupItems, continuation, 0);
            default:
                return new CleanupCoroutine(cleanupItems, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the PresetList the body builds, while the other branch discards
                // the body's result and returns Unit.
                return ((CleanupCoroutine) create((PresetList) arg0, (Continuation2) arg1)).invokeSuspend(UnitValue.INSTANCE);
            default:
                CleanupCoroutine coroutine = (CleanupCoroutine) create((TaskScope) arg0, (Continuation2) arg1);
                UnitValue unit = UnitValue.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List items = this.cleanupItems;
        switch (this.kind) {
            case 0:
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(result);
                C_2 builder = PresetList.newBuilder();
                // Patterns are added in list order, so preset order follows the input, and an
                // empty list adds nothing.
                for (Pattern2 pattern2 : (List<Pattern2>) items) {
                    builder.j();
                    PresetList.addPresets((PresetList) builder.b, pattern2);
                }
                return builder.h();
            default:
                SuspendState suspended2 = SuspendState.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(result);
                // Origin and page files are both derived from the entry's pageId; for each entry
                // the origin file is handled first.
                for (PageEntry entry : (List<PageEntry>) items) {
                    {
                        File file = PageUtilsKt.getOriginFile(entry.pageId);
                        // Each file is deleted only if it exists, so entries whose files are
                        // already gone are skipped.
                        if (file.exists()) {
                            FileCleaner.delete(file);
                        }
                    }
                    {
                        File file2 = PageUtilsKt.getPageFile(entry.pageId);
                        if (file2.exists()) {
                            FileCleaner.delete(file2);
                        }
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
