/*
 * Holds one viewer entry, with nullable fields defaulting to empty text or zero.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayLiveLookManListModel (
    var headimg:String? = "",
    var id:Int? = 0,
    var name:String? = "",
    var tel:String? = "",
)
