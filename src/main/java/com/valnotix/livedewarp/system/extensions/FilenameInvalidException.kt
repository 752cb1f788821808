/*
 * Declares an exception carrying no message or cause, so handlers can only match its type.
 */
package com.valnotix.livedewarp.system.extensions

class FilenameInvalidException : Exception()
