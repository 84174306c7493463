package com.ellelix.reminder.ui.screens

/** Content type of the item at [index]. */
private class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Items sharing a content type can reuse each other's composed layouts.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
