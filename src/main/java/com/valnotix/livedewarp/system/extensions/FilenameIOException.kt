/*
 * Declares an Exception subclass that carries no message, cause or data.
 */
package com.valnotix.livedewarp.system.extensions

class FilenameIOException : Exception()
