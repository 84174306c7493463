/*
 * A fixed list of six reminder categories, each pairing a numeric id with its display name.
 */
package com.ellelix.reminder.data

val categoryList: List<Category> = listOf(
    Category(0,"Others"),
    Category(1,"Leisure"),
    Category(2,"Work"),
    Category(3,"Health"),
    Category(4,"Finance"),
    Category(5,"Family"),
)

data class Category(
    val id: Int,
    val name: String
)
