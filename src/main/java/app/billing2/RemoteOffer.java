/*
 * An Offer that carries a ResourceHolder in data alongside its id, target and time range. The
 * interface getters return the constructor values unchanged, and data is reachable only as a
 * public field.
 */
package app.billing2;


public final class RemoteOffer implements Offer {

    public final String id;

    public final PromotionTarget target;

    public final TimeRange range;

    public final ResourceHolder data;

    public RemoteOffer(final String id, final PromotionTarget target, final TimeRange timeRange, final ResourceHolder resourceHolder) {
        this.id = id;
        this.target = target;
        range = timeRange;
        data = resourceHolder;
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
