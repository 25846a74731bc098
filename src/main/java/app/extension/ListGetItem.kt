/*
 * Returns the element at position, or null for any index outside 0 until size.
 */
package app.extension

fun <T> List<T>.getItem(position: Int): T? {
    return if (position in 0 until size) {
        this[position]
    } else null
}
