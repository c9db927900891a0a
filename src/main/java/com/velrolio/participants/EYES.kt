/*
 * Pairs each eye state with the string code returned by getCode.
 */
package com.velrolio.participants

enum class EYES(private val code: String) {
    NULL("unknown"),
    CLOSE("closed"),
    NOWATCH("closed_temporarily"),
    OPEN("open");

    fun getCode() = code
}
