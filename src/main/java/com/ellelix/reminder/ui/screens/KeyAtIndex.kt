package com.ellelix.reminder.ui.screens

/** Key of the item at [index]. */
private class KeyAtIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items; keys must stay unique among items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
