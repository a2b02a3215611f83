package com.solvolia.dcwa_app.Push.HuaweiPush

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.huawei.hms.support.api.push.PushReceiver
import com.solvolia.dcwa_app.Push.PostPushTokenUtils

class MyHuaWeiPushReceiver : PushReceiver() {

    /**
     * 透传消息的回调接口
     *
     * @param context     上下文对象
     * @param msgBytes    消息内容
     * @param extras      消息扩展字段
     * @return 父类的处理结果
     */
    override fun onPushMsg(context: Context, msgBytes: ByteArray, extras: Bundle): Boolean {
        return super.onPushMsg(context, msgBytes, extras)
    }

    /**
     * Token 申请成功后的回调接口
     *
     * @param context 上下文对象
     * @param token   申请得到的Token
     */
    override fun onToken(context: Context?, token: String?) {
        super.onToken(context, token)
        // A null or empty token returns here, so nothing is logged or posted.
        if (token.isNullOrEmpty()) return
        Log.e("====token======>>>" , ""+token)
        // The token goes through postPushToken, so it reaches postHuaWeiToken only when OSUtils
        // reports sys_emui.
        PostPushTokenUtils.postPushToken(token)
    }

    /**
     * 连接状态的回调接口
     *
     * @param context   上下文对象
     * @param pushState PUSH 连接状态
     */
    override fun onPushState(context: Context?, pushState: Boolean) {
        super.onPushState(context, pushState)
    }
}
