/*
 * Data holder of five nullable String fields, each defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class ZuixingAL(var id: String? = "",var img: String? = "",var title: String? = "",var wid: String? = "",var wwid: String? = "")
