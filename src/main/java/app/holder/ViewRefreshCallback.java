// The two-way binding callback the data-binding classes build as
// ViewRefreshCallback(binding, kind). As an InverseBindingListener (a checkbox's
// CheckedChangeDispatcher kind 0) and as a text watcher's AfterTextChanged it writes the view's new
// state back: kind 14 = the feedback screen's system-info checkbox (FeedbackMainBindingImpl: the
// footer follows it, dirty bit 0x20), kind 25 = the search field (SearchBindingImpl: the text goes
// to SearchViewModel.searchText).
package app.holder;

import android.text.Editable;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.SearchBindingImpl;
import app.feedback.binding.FeedbackMainBindingImpl;

public final class ViewRefreshCallback implements InverseBindingListener, TextViewBindingAdapter.AfterTextChanged {
    /** The binding that built this callback (DispatchHolder/GenericHolder read it as module). */
    public final Object module;
    public final int source;

    public ViewRefreshCallback(Object binding, int kind) {
        this.module = binding;
        this.source = kind;
    }

    @Override
    public void onChange() {
        switch (source) {
            case 14: {
                FeedbackMainBindingImpl binding = (FeedbackMainBindingImpl) module;
                synchronized (binding) {
                    binding.dirtyFlags |= 0x20L;
                }
                binding.executePendingBindings();
                return;
            }
            case 25: {
                SearchBindingImpl binding = (SearchBindingImpl) module;
                writeSearchText(binding, binding.searchInput.getText());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (source == 25) {
            writeSearchText((SearchBindingImpl) module, s);
        } else {
            onChange();
        }
    }

    private static void writeSearchText(SearchBindingImpl binding, CharSequence text) {
        // Without a view model the typed text stays only in the field.
        if (binding.viewModel != null) {
            binding.viewModel.searchText.setValue(text == null ? "" : text.toString());
        }
    }
}
