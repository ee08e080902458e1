/*
 * Saved test entry pairing a timestamp string with its test type.
 */
package app.config

data class LocalTestSaved(val timestamp: String, val testType: String)
