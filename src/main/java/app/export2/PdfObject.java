/*
 * Holds one numbered PDF object: a dictionary, an optional stream and the objects registered as
 * its children. Creating it with a parent adds it to that parent's children, which PdfValue reads
 * for Kids arrays and size() reports. setStream has to run before writeTo, because it records
 * Length and Filter in the dictionary that writeTo emits ahead of the stream bytes.
 */
package app.export2;

import output.FilterOutput;

import helpers.StringFormatter;

import builders.SqlSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PdfObject implements DragUpdateListener {
    public FilterSource stream;
    public final int id;
    public final PdfDictionary dict;
    public final ArrayList children;

    public PdfObject(int id2, PdfObject parent) {
        this.id = id2;
        this.children = new ArrayList();
        this.dict = new PdfDictionary();
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public final String reference() {
        return SqlSupport.appendTo(new StringBuilder(""), " 0 R", this.id);
    }

    /**
     * Takes the value first and the key second, the reverse of PdfDictionary.put.
     */
    public final void put(Object value, String key) {
        this.dict.put(key, value);
    }

    public final void setStream(FilterSource stream) {
        this.stream = stream;
        put(stream.getLength(), "Length");
        List filters = stream.getFilters();
        if (filters != null) {
            StringBuilder sb = new StringBuilder();
            // One filter is written as a single name and several as a bracketed array in list
            // order, which is the order a reader decodes them.
            if (filters.size() > 1) {
                sb.append("[");
            }
            Iterator it = filters.iterator();
            while (it.hasNext()) {
                StringFormatter.appendName("/", (String) it.next(), " ", sb);
            }
            if (filters.size() > 1) {
                sb.append("]");
            }
            put(sb.toString(), "Filter");
        }
    }

    @Override
    public final int size() {
        return this.children.size();
    }

    public final void writeTo(FilterOutput fo) throws IOException {
        fo.write((this.id + " 0 obj\n").getBytes());
        fo.write((PdfDictionary.toPdfString(this.dict) + "\n").getBytes());
        if (this.stream != null) {
            fo.write("stream\n".getBytes());
            this.stream.write(fo);
            fo.write("\n".getBytes());
            fo.write("endstream\n".getBytes());
        }
        fo.write("endobj\n".getBytes());
    }
}
