/*
 * Wraps a PageAnalysis: the constructor calls prepare() on it and then keeps the Point array that
 * getCorners() returns; a null analysis throws at once.
 */
package app.scan.model;

import android.graphics.Point;

import app.analysis.PageAnalysis;

public final class PageCorners {
    public final PageAnalysis analysis;
    public final Point[] corners;
    
    public PageCorners(PageAnalysis analysis) {
        this.analysis = analysis;
        analysis.prepare();
        this.corners = analysis.getCorners();
    }
}
