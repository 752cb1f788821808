/*
 * Defines a bare exception with no message or cause, told apart only by class.
 */
package com.valnotix.livedewarp.system.extensions

class FilenameEmptyException : Exception()
