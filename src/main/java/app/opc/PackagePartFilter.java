/*
 * Part filter that delegates wholly to the part, returning whatever its saveTo reports.
 */
package app.opc;

import io.bytes.PartFilter;

import app.packaging.PackageSource;

import app.archive.ZipEntryWriter;

public final class PackagePartFilter implements PartFilter {
    @Override
    public final boolean accept(PackageSource packageSource, ZipEntryWriter out) {
        return packageSource.saveTo(out);
    }
}
