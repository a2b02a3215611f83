/*
 * Holds a category name, image URL and id, each nullable with a default.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayTypeModel(
    var categoryName: String? = "",
    var imageUrl: String? = "",
    var id: Int? = 0
)
