package app.model;

/**
 * One OCR ticket row: where it came from (seat), when it expires (epoch ms) and how many pages are
 * left on it.
 */
public final class Ticket {
    public final String seat;
    public final long expiry;
    public final int count;

    /** The expiry time (epoch ms), the name the ticket list reads. */
    public long getExpiresAt() {
        return expiry;
    }

    public Ticket(String seat, long expiry, int count) {
        this.seat = seat;
        this.expiry = expiry;
        this.count = count;
    }
}
