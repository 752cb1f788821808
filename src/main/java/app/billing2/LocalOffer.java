/*
 * An Offer whose id, promotion target and time range are set once in the constructor and returned
 * as is by the getters. Unlike RemoteOffer, it has no ResourceHolder.
 */
package app.billing2;

public final class LocalOffer implements Offer {

    public final String id;

    public final PromotionTarget target;

    public final TimeRange range;

    public LocalOffer(final String id, final PromotionTarget target, final TimeRange timeRange) {
        this.id = id;
        this.target = target;
        range = timeRange;
    }

    @Override
    public final TimeRange getRange() {
        return range;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final PromotionTarget getTarget() {
        return target;
    }
}
