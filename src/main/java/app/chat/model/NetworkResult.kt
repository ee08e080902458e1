/*
 * Sealed result whose two cases each wrap one payload of any type.
 */
package app.chat.model

sealed class NetworkResult{

    data class Success <T>( val data: T): NetworkResult()
    data class DataSending <T>( val data: T): NetworkResult()
}
