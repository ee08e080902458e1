/*
 * Sealed root that chat models such as ChatModel extend.
 */
package app.chat.model

sealed class ChatModelBase {}
