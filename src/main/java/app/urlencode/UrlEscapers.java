package app.urlencode;

public abstract class UrlEscapers {

    /**
     * Escaper that leaves the unreserved and sub-delimiter characters, '/' and '?' unescaped.
     */
    public static final DisplayMode fragmentEscaper;

    static {
        // The two escapers built here are not assigned to any field.
        new DisplayMode("-_.*", true);
        new DisplayMode("-._~!$'()*,;&=@:+", false);
        // Same safe characters as the escaper above, with '/' and '?' added.
        fragmentEscaper = new DisplayMode("-._~!$'()*,;&=@:+/?", false);
    }

}
