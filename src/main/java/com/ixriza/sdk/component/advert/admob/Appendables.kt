package com.ixriza.sdk.component.advert.admob

/**
 * Appends [element] to this [Appendable]: through [transform] when one is given,
 * otherwise as a character sequence, a character or its string representation.
 */
fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    if (transform != null) append(transform(element))
    else if (element is CharSequence?) append(element)
    else if (element is Char) append(element)
    else append(element.toString())
}

/**
 * Appends a line break to this [Appendable].
 */
@SinceKotlin("1.4")
inline fun Appendable.appendLine(): Appendable = append('\n')

/**
 * Appends the character [c] to this [Appendable] followed by a line break.
 */
@SinceKotlin("1.4")
inline fun Appendable.appendLine(c: Char): Appendable = append(c).appendLine()


/**
 * Appends the character sequence [sequence] followed by a line break to this [Appendable].
 */
@SinceKotlin("1.4")
inline fun Appendable.appendLine(sequence: CharSequence?): Appendable = append(sequence).appendLine()


/**
 * Appends a subsequence of the specified character sequence [value] to this [Appendable].
 * @param startIndex the start index (inclusive) of the subsequence of [value] to append.
 * @param endIndex the end index (exclusive) of the subsequence of [value] to append.
 */
@SinceKotlin("1.4")
fun <T : Appendable> T.appendRange(value: CharSequence, startIndex: Int, endIndex: Int): T {
    val theElement = append(value, startIndex, endIndex)
    @Suppress("UNCHECKED_CAST")
    return theElement as T
}



fun <T : Appendable> T.appendElements(vararg value: CharSequence): T {
    for (element in value) {
        append(element)
    }
    return this
}
