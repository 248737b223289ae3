/*
 * Pairs a result with its request status, an optional error code and a message, built through the
 * companion factories.
 */
package com.elbezo.keyvpnbase.nethttputil

data class MasterResource<out T>(
    val status: MasterRequestStatus,
    val data: T?,
    val code: Int?,
    val message: String
)
{
    companion object {
        fun <T> loading(data: T?): MasterResource<T> {
            // Loading and success always set the code to 0 and the message to empty.
            return MasterResource(MasterRequestStatus.LOADING, data,0, "")
        }

        fun <T> success(data: T?): MasterResource<T> {
            return MasterResource(MasterRequestStatus.SUCCESSFUL, data, 0, "")
        }

        /**
         * A null message becomes an empty string, so message is never null. The code may still be
         * null.
         */
        fun <T> error(data: T?, code:Int?,message: String?): MasterResource<T> {
            return MasterResource(MasterRequestStatus.ERROR, data, code, message?:"")
        }
    }

    fun isLoading(): Boolean {
        return status == MasterRequestStatus.LOADING
    }

    val isSuccessful: Boolean
        get() = status == MasterRequestStatus.SUCCESSFUL

    val isError: Boolean
        get() = status == MasterRequestStatus.ERROR
}
