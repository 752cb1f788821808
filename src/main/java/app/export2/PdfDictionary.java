// A PDF name (built with a name: "/Pages") or a PDF dictionary (built empty, filled with put);
// toPdfString renders either, resolving Callable values (PdfValue, TaggedCallable) when written.
package app.export2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class PdfDictionary {
    public final String name;
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public PdfDictionary() {
        this.name = null;
    }

    public PdfDictionary(String name) {
        this.name = name;
    }

    /** Entries keep the order they were put in; putting a key again replaces its value. */
    public final void put(String key, Object value) {
        this.entries.put(key, value);
    }

    public static String toPdfString(PdfDictionary dictionary) {
        if (dictionary.name != null) {
            return "/" + dictionary.name;
        }
        StringBuilder sb = new StringBuilder("<<");
        for (Map.Entry<String, Object> entry : dictionary.entries.entrySet()) {
            sb.append(" /").append(entry.getKey()).append(' ').append(valueString(entry.getValue()));
        }
        sb.append(" >>");
        return sb.toString();
    }

    private static String valueString(Object value) {
        if (value instanceof PdfDictionary) {
            return toPdfString((PdfDictionary) value);
        }
        if (value instanceof Callable) {
            try {
                return valueString(((Callable) value).call());
            } catch (Exception e) {
                throw new IllegalStateException("PDF value could not be computed", e);
            }
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return toPdfString(this);
    }
}
