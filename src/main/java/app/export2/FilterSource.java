/*
 * Describes a source that offers a filter list and a length, and writes itself into a
 * FilterOutput.
 */
package app.export2;

import java.io.IOException;
import java.util.List;

import output.FilterOutput;

public interface FilterSource
{
    List getFilters();

    int getLength();

    void write(FilterOutput filteroutput) throws IOException;
}
