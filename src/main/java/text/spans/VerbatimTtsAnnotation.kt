/*
 * Holds a verbatim string in a data class extending VerbatimBase; equality compares that string.
 */
package text.spans

data class VerbatimTtsAnnotation(val verbatim: String) : VerbatimBase()
