package app.bookshelf;

/**
 * Pairs a SelectionViewModel with a slot index and has no behaviour of its own.
 */
public final class SlotHolder {
    public final int index;
    public final SelectionViewModel owner;

    public SlotHolder(SelectionViewModel viewModel, int i) {
        this.index = i;
        this.owner = viewModel;
    }
}
