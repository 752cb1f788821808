/*
 * Accepts only directories when files are listed through a FileFilter.
 */
package com.valnotix.livedewarp.system

import java.io.File
import java.io.FileFilter

class DirectoryFilter : FileFilter {
    override fun accept(f: File): Boolean = f.isDirectory
}
