/*
 * Receives WeChat callbacks for this app. onCreate registers the API with Utils.APPID and hands
 * the launching intent to handleIntent, and onNewIntent does the same for later intents;
 * handleIntent then calls back onReq or onResp here. onResp turns an auth result into a
 * MessageEvent tagged Utils.WX_Auth_FLAG, posts it on the default EventBus and finishes. The event
 * carries the auth code on success or an empty string otherwise. The activity is itself subscribed
 * from onCreate to onDestroy, so it also logs the event it posts. The two message callbacks react
 * to content WeChat hands over: one opens the app's launch screen, the other toasts an app-extend
 * object's extInfo.
 */
package com.solvolia.dcwa_app.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import cn.sharesdk.wechat.utils.WXAppExtendObject
import cn.sharesdk.wechat.utils.WXMediaMessage
import cn.sharesdk.wechat.utils.WechatHandlerActivity

import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 微信授权回调
 */
class WXEntryActivity : WechatHandlerActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent dereferences it with !!, so it must run after onCreate.
     */
    private var api: IWXAPI? = null
    private val TIMELINE_SUPPORTED_VERSION: Int = 0x21020001
    private var Code = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weichat_login)
        api = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api!!.registerApp(Utils.APPID)
        val wxSdkVersion = api!!.getWXAppSupportAPI()
        // The version check only warns; the intent below is still handled.
        if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
            Toast.makeText(this, "系统受限，请更换设备", Toast.LENGTH_LONG).show()
        }
        // Exceptions from handleIntent are printed and swallowed, so EventBus registration below
        // still happens.
        try {
            api!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBusMessage(messageEvent: MessageEvent) {
        Log.e("messageEvent", messageEvent.string())

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A relaunch of this single activity re-enters here and produces another onResp.
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any nonzero errCode, such as a user cancel, posts an empty code, so subscribers can tell
        // failure by an empty msgContent.
        if (resp.errCode != 0) {
            val event = MessageEvent()
            event.msgTitle = "微信授权"
            event.msgId = Utils.WX_Auth_FLAG
            event.msgContent = ""
            EventBus.getDefault().post(event)
            finish()
        } else {
            // On success the response is cast to SendAuth.Resp, so only auth responses are
            // expected on this path.
            val authResp = resp as SendAuth.Resp
            val code = authResp.code
            Code = code
            val event = MessageEvent()
            event.msgTitle = "微信授权"
            event.msgId = Utils.WX_Auth_FLAG
            event.msgContent = code
            EventBus.getDefault().post(event)
            finish()
        }

    }

    override fun onGetMessageFromWXReq(msg: WXMediaMessage?) {


        if (msg != null) {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            startActivity(intent)
            Toast.makeText(this@WXEntryActivity, "cesi=======", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onShowMessageFromWXReq(msg: WXMediaMessage?) {
        if (msg != null && msg.mediaObject != null && msg.mediaObject is WXAppExtendObject) {
            val obj = msg.mediaObject as WXAppExtendObject
            Toast.makeText(this@WXEntryActivity, obj.extInfo + "ccccccccccccdf", Toast.LENGTH_SHORT).show()
        }

    }


}
