package com.solvolia.dcwa_app.Adapter

/**
 * VideotTypeItems defaults to an empty list, yet may still be set to null.
 */
data class VideoTypesModel(
     var Id:String ?= "",
     var Name:String ?= "",
     var Tel:String ?= "",
     var VideotTypeItems:List<VideoTypeItemModel> ?= emptyList()
)
