/*
 * Pairs a possibly null value with a SUCCESS, ERROR or LOADING status and an optional message, and
 * the companion factories build each variant.
 */
package com.velrolio.participants.data

data class DataResult<out T>(val status: Status, val data: T?, val message: String?)
{
    enum class Status { SUCCESS, ERROR, LOADING }
    companion object {
        fun <T> success(data : T, message : String) : DataResult<T> = DataResult(Status.SUCCESS, data, message)

        fun <T> error(message: String, data: T? = null): DataResult<T> = DataResult(Status.ERROR, data, message)

        /**
         * A loading result never carries a message, so its message is always null.
         */
        fun <T> loading(data: T? = null): DataResult<T> = DataResult(Status.LOADING, data, null)
    }
}
