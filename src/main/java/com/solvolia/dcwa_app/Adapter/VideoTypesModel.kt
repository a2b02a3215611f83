/*
 * Pairs three nullable strings with a nullable list of VideoTypeItemModel entries, defaulting
 * empty.
 */
package com.solvolia.dcwa_app.Adapter

data class VideoTypesModel(
     var id:String ?= "",
     var name:String ?= "",
     var tel:String ?= "",
     var videotTypeItems:List<VideoTypeItemModel> ?= emptyList()
)
