/*
 * Maps every item, null included, to a null key.
 */
package com.ellelix.reminder.ui.screens

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
