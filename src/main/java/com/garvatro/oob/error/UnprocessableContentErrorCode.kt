/*
 * Code for unprocessable content, which holds HTTP status 422 as text.
 */
package com.garvatro.oob.error

object UnprocessableContentErrorCode {
    const val E1009_UNPROCESSABLE_CONTENT = "422"
}
