/*
 * Holds one chat message for the adapter, with nullable fields that default to empty.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter

data class IMGroupMessageModel(
    var messageSendUserNickName: String? = "",
    var messageContent: String? = "",
    var roomId: String? = "",
    var messageSendUserType: Int? = 0

)
