/*
 * Carries a pushed message's id, title and content.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * @flag 推送信息
 */
data class MessageEvent(
        var msgId: Int? = 0,
        var msgTitle: String? = "",
        var msgContent: String? = ""
) {
    /**
     * Joins all three fields with "=" after a fixed label.
     */
    fun string():String
    {
        return "传递内容为:$msgId=$msgTitle=$msgContent"
    }
}
