/*
 * A key function that returns null for every item and ignores its argument.
 */
package com.ellelix.reminder.ui.screens

private object NullKeyProvider : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
