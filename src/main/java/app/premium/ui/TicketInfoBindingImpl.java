/*
 * Fills the ticket summary texts from a Ticket. setTicket() sets bit 1 and requests a rebind,
 * invalidateAll() sets bit 2, and executeBindings() rewrites all three texts whenever either bit
 * is set. The date text is the expiry time formatted on two lines, with an extra resource string
 * added once the ticket has expired. The seat text is the ticket's seat, and the status text is a
 * resource string formatted with the ticket count.
 */
package app.premium.ui;

import android.content.Context;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import app.model.Ticket;
import helpers.StringFormatter;

import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TicketInfoBindingImpl extends TicketInfoBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(2131363321, 4);
    }

    @Override
    public final void executeBindings() {
        long flags;
        long expiry;
        synchronized (this) {
            flags = this.mDirtyFlags;
            expiry = 0L;
            this.mDirtyFlags = 0;
        }
        Ticket ticket = this.mTicket;
        String str = null;
        String str2;
        String str3;
        if ((flags & 3) != 0) {
            int count;
            // With no ticket, the seat stays null and count and expiry stay 0, so the date is
            // formatted from one minute before the epoch and, being in the past, gets the expired
            // marker.
            if (ticket != null) {
                str = ticket.seat;
                expiry = ticket.expiry;
                count = ticket.count;
            } else {
                count = 0;
            }
            Context context = getRoot().getContext();
            // The shown time is one minute before the expiry timestamp.
            String format = new SimpleDateFormat("yyyy-MM-dd\nHH:mm", Locale.US).format(Long.valueOf(expiry - 60000L));
            // Expiry is compared with the current clock, not with the shifted time. For example,
            // an expiry 30 seconds from now shows a time 30 seconds in the past but no marker.
            if (expiry < System.currentTimeMillis()) {
                // Appends the resource string and a closing parenthesis after the text
                // StringFormatter builds from format and "(".
                format = StringFormatter.startBuilder(format, "(").append(context.getResources().getString(2132018410)).append(")").toString();
            }
            this.statusText.getResources().getString(2132018521, Integer.valueOf(count), Integer.valueOf(count));
            // The count fills both format arguments; for example, a ticket with count 3 passes 3
            // and 3.
            str2 = this.statusText.getResources().getString(2132018521, Integer.valueOf(count), Integer.valueOf(count));
            str3 = format;
        } else {
            str2 = null;
            str3 = null;
        }
        if ((3 & flags) != 0) {
            TextViewBindingAdapter.setText(this.dateText, str3);
            TextViewBindingAdapter.setText(this.seatText, str);
            TextViewBindingAdapter.setText(this.statusText, str2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        // Bit 2 is covered by mask 3 in executeBindings(), so this redraws every text.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only id 50 is accepted, the same id setTicket() reports; a value that is not a Ticket
        // throws ClassCastException.
        if (50 != i) {
            return false;
        }
        setTicket((Ticket) obj);
        return true;
    }

    @Override
    public final void setTicket(Ticket ticket) {
        this.mTicket = ticket;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(50);
        requestRebind();
    }

    public TicketInfoBindingImpl(DataBindingComponent bindingComponent, View view, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        super(bindingComponent, view, materialTextView, materialTextView2, materialTextView3);
    }
}
