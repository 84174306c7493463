/*
 * Turns an index into a key by applying the key function to the item at that index.
 */
package com.ellelix.reminder.ui.screens

private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
