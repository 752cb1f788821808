// PDF stream data read from a file (a page JPEG put in unchanged), with the filters that decode it.
package sources;

import app.export2.FilterSource;

import output.FilterOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ColorValueCallback implements FilterSource {
    public final File file;
    public final List filters;

    public ColorValueCallback(File file, List filters) {
        this.file = file;
        this.filters = filters;
    }

    @Override
    public List getFilters() {
        return filters;
    }

    @Override
    public int getLength() {
        return (int) file.length();
    }

    @Override
    public void write(FilterOutput filteroutput) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                filteroutput.write(buffer, 0, n);
            }
        }
    }
}
