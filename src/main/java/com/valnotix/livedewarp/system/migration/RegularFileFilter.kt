/*
 * Predicate that accepts only regular files, so directories and missing paths return false.
 */
package com.valnotix.livedewarp.system.migration

import java.io.File

class RegularFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile
}
