// PDF stream data held as text (content operators or ASCII85 font data), written as its bytes.
package streams;

import app.export2.FilterSource;

import output.FilterOutput;

import java.io.IOException;
import java.util.List;

public final class StringStream implements FilterSource {
    public final String text;
    public final List filters;

    public StringStream(String text, List filters) {
        this.text = text;
        this.filters = filters;
    }

    @Override
    public List getFilters() {
        return filters;
    }

    @Override
    public int getLength() {
        return text.getBytes().length;
    }

    @Override
    public void write(FilterOutput filteroutput) throws IOException {
        filteroutput.write(text.getBytes());
    }
}
