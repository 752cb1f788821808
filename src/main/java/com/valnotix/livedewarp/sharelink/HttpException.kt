/*
 * An exception that carries an HTTP status code along with a message, which may be null.
 */
package com.valnotix.livedewarp.sharelink

class HttpException(val statusCode: Int, message: String?) :
    Exception(message)
