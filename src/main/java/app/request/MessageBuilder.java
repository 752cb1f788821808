/*
 * Mutable builder that copies its current name and priority into a new ProductIds on each call to
 * build.
 */
package app.request;

import billing.ProductIds;

public final class MessageBuilder {
    public String name;
    public int priority;

    public ProductIds build() {
        ProductIds inst = new ProductIds();
        inst.priority = this.priority;
        inst.name = this.name;
        return inst;
    }
}
