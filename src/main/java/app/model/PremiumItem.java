package app.model;

/**
 * One purchasable item of the premium purchase screen: the store product id, its subtitle, its
 * prices (ScaleState: regular, discounted, current) and the message shown when it is chosen.
 */
public final class PremiumItem {
    public final String product;
    public final String subtitle;
    public final ScaleState scale;
    public final String message;

    public PremiumItem(String product, String subtitle, ScaleState scale, String message) {
        this.product = product;
        this.subtitle = subtitle;
        this.scale = scale;
        this.message = message;
    }
}
