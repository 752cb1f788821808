/*
 * Abstract data-binding base for a ticket summary with date, seat and status text views and a
 * Ticket variable; subclasses implement setTicket(), and the getter reads mTicket.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.Ticket;

import com.google.android.material.textview.MaterialTextView;

public abstract class TicketInfoBinding extends ViewDataBinding {
    public static final int ZERO;
    public Ticket mTicket;
    public final MaterialTextView dateText;
    public final MaterialTextView seatText;
    public final MaterialTextView statusText;

    static {
        ZERO = 0;
    }

    public TicketInfoBinding(DataBindingComponent bindingComponent, View view, MaterialTextView dateText, MaterialTextView seatText,
            MaterialTextView statusText) {
        // Passing 0 means this base registers no observed fields, so ticket changes reach the
        // views only through setTicket().
        super(bindingComponent, view, 0);
        this.dateText = dateText;
        this.seatText = seatText;
        this.statusText = statusText;
    }

    public abstract void setTicket(Ticket ticket);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Ticket getTicket() {
        return mTicket;
    }
}
