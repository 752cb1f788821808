/*
 * Binds a horizontal strip of six chips, each of which appends one file-name pattern part to a
 * FileNameFormatViewModel. The constructor maps eight view slots, takes the chips from the
 * included item_chip layouts and gives each chip a DispatchingClickListener with its own id. A
 * click comes back through onAction(), which turns the id into a PatternPart and calls addPart on
 * the current item. invalidateAll() sets the full-rebind bit, and the next executeBindings()
 * attaches the listeners and chip labels before flushing each chip's own bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.listener.DispatchingClickListener;
import app.pattern.PatternPart;
import app.text.FileNameFormatViewModel;
import listeners.ViewActionHandler;

public final class FileNameFormatBinding extends ListItemBinding2 implements ViewActionHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Eight slots in all: 0 is the scroll view, 1 is the chip row, and 2 to 7 hold the six
        // included chip layouts in the order the constructor reads them.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(1,
                new String[]{"item_chip","item_chip","item_chip","item_chip","item_chip","item_chip"},
                new int[]{2,3,4,5,6,7},
                new int[]{2131558738,2131558738,2131558738,2131558738,2131558738,2131558738});
    }

    public final TextBinding folderNameChip;

    public final TextBinding ddChip;

    public final TextBinding mmChip;

    public final TextBinding underscoreChip;

    public final TextBinding yyChip;

    public final TextBinding yyyyChip;

    public final DispatchingClickListener yyyyClick;

    public final DispatchingClickListener yyClick;

    public final DispatchingClickListener folderNameClick;

    public final DispatchingClickListener ddClick;

    public final DispatchingClickListener underscoreClick;

    public final DispatchingClickListener mmClick;

    /**
     * Starts as -1 so every bit reads dirty until the constructor's invalidateAll() resets it to the
     * full-rebind bit.
     */
    public long dirtyFlags = -1L;

    public FileNameFormatBinding(View root) {
        // mapBindings fills an array indexed by the slot numbers above, and the private
        // constructor casts each slot to its known type.
        this(root, mapBindings(null, root, 8, INCLUDES, null));
    }

    private FileNameFormatBinding(View root, final Object[] $) {
        super(root, 0, null);

        ((HorizontalScrollView) $[0]).setTag(null);
        ((LinearLayoutCompat) $[1]).setTag(null);

        folderNameChip = (TextBinding) $[2];
        // setContainedBinding makes each chip send its rebind requests through this binding
        // instead of scheduling its own.
        setContainedBinding(folderNameChip);

        yyyyChip = (TextBinding) $[3];
        setContainedBinding(yyyyChip);

        yyChip = (TextBinding) $[4];
        setContainedBinding(yyChip);

        mmChip = (TextBinding) $[5];
        setContainedBinding(mmChip);

        ddChip = (TextBinding) $[6];
        setContainedBinding(ddChip);

        underscoreChip = (TextBinding) $[7];
        setContainedBinding(underscoreChip);

        setRootTag(root);

        // Listener ids map to onAction cases: 1 folder name, 2 YYYY, 3 YY, 4 MM, 5 DD, 6
        // underscore. The folder-name chip sits in slot 2 but uses id 1, so the ids do not follow
        // the slot numbers.
        yyyyClick = new DispatchingClickListener(this, 2, 4);

        yyClick = new DispatchingClickListener(this, 3, 4);

        folderNameClick = new DispatchingClickListener(this, 1, 4);

        ddClick = new DispatchingClickListener(this, 5, 4);

        underscoreClick = new DispatchingClickListener(this, 6, 4);

        mmClick = new DispatchingClickListener(this, 4, 4);
        // Must stay last: invalidateAll() calls invalidateAll() on every chip and would throw on a
        // chip field that is not yet assigned.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }

    /**
     * Sets only bit 2, which executeBindings() treats as a full rebind, then marks each chip for a rebind too.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        folderNameChip.invalidateAll();

        yyyyChip.invalidateAll();

        yyChip.invalidateAll();

        mmChip.invalidateAll();

        ddChip.invalidateAll();

        underscoreChip.invalidateAll();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // bit 2 is only set by a full invalidation: wire up the chips once
        if (((dirtyFlags & 2L)) != 0) {
            this.folderNameChip.getRoot().setOnClickListener(this.folderNameClick);
            // Only the folder-name label comes from a string resource; the other five labels are
            // fixed text.
            this.folderNameChip.setText(this.getRoot().getResources().getString(2132017858));

            this.yyyyChip.getRoot().setOnClickListener(this.yyyyClick);
            this.yyyyChip.setText("YYYY");

            this.yyChip.getRoot().setOnClickListener(this.yyClick);
            this.yyChip.setText("YY");

            this.mmChip.getRoot().setOnClickListener(this.mmClick);
            this.mmChip.setText("MM");

            this.ddChip.getRoot().setOnClickListener(this.ddClick);
            this.ddChip.setText("DD");

            this.underscoreChip.getRoot().setOnClickListener(this.underscoreClick);
            this.underscoreChip.setText("_");
        }

        // Runs on every pass, even with no dirty bits here, so each chip applies the text just set
        // along with any change of its own.
        executeBindingsOn(this.folderNameChip);

        executeBindingsOn(this.yyyyChip);

        executeBindingsOn(this.yyChip);

        executeBindingsOn(this.mmChip);

        executeBindingsOn(this.ddChip);

        executeBindingsOn(this.underscoreChip);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }

        // A pending chip counts as pending for the whole strip, and the checks stop at the first
        // true.
        if (this.folderNameChip.hasPendingBindings()) return true;

        if (this.yyyyChip.hasPendingBindings()) return true;

        if (this.yyChip.hasPendingBindings()) return true;

        if (this.mmChip.hasPendingBindings()) return true;

        if (this.ddChip.hasPendingBindings()) return true;

        if (this.underscoreChip.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each chip gets the same lifecycle owner as this binding, so the chips' LiveData
        // observation follows it.
        super.setLifecycleOwner(lifecycleOwner);

        this.folderNameChip.setLifecycleOwner(lifecycleOwner);

        this.yyyyChip.setLifecycleOwner(lifecycleOwner);

        this.yyChip.setLifecycleOwner(lifecycleOwner);

        this.mmChip.setLifecycleOwner(lifecycleOwner);

        this.ddChip.setLifecycleOwner(lifecycleOwner);

        this.underscoreChip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 11 is handled. Returning false for any other id tells the caller the
        // variable does not belong to this layout.
        if (11 == variableId) {
            setItem((FileNameFormatViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void onAction(int i, View view) {
        // Each case reads the item once and does nothing when it is null. Example: a tap on the DD
        // chip fires ddClick with id 5, so addPart(PatternPart.DD) is called.
        switch (i) {
            case 1: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.FOLDERNAME);
                break;
            }
            case 6: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.UNDERSCORE);
                break;
            }
            case 5: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.DD);
                break;
            }
            case 4: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.MM);
                break;
            }
            case 3: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.YY);
                break;
            }
            case 2: {
                FileNameFormatViewModel item = this.item;
                if (item != null) item.addPart(PatternPart.YYYY);
                break;
            }
        }
    }

    @Override
    public final void setItem(FileNameFormatViewModel item) {
        // Bit 1 is never tested in executeBindings(), so a new item changes no view; the item is
        // read only when a chip is clicked.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
