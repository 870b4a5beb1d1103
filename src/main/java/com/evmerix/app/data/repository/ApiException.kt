package com.evmerix.app.data.repository

/** A non-2xx reply: the HTTP status code and the server's error text, if any. */
class ApiException(val code: Int, message: String?) : Exception(message)
