/*
 * Common view of an offer: its id, its promotion target, and the TimeRange it covers.
 */
package app.billing2;

public interface Offer {

    TimeRange getRange();

    String getId();

    PromotionTarget getTarget();
}
