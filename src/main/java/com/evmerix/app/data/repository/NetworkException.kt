package com.evmerix.app.data.repository

/** Any failure that is not an HTTP error reply: no connection, a parse error, a missing body. */
class NetworkException(message: String) : Exception(message)
