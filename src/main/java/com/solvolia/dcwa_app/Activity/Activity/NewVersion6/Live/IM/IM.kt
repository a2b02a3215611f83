/*
 * Keeps one Socket.IO chat connection for a live room and routes its events in both directions
 * through shared state in a singleton. initIM stores the activity, the room id and the callback,
 * then opens the socket. When the server sends a session id, the code asks to initialise the chat
 * and requests the message history. Each incoming event is posted to a Handler, which passes it to
 * the IMCallBack or shows a toast. Outgoing events go through sendMessage, which adds roomId and
 * clientSessionId and emits only after onConnected has fired, so initIM must come first.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

import io.socket.client.Socket

import org.json.JSONException
import org.json.JSONObject

/**
 * 聊天相关类
 */
object IM {

    private var mSocket: Socket? = null
    private var activity: BaseActivity? = null
    /**
     * Set true in onConnected. sendMessage checks it before every emit.
     */
    private var isConnected: Boolean = false//连接状态
    private var nickname = ""//用户昵称
    /**
     * Empty until getClientSessionId supplies its first argument. It is added to every outgoing
     * payload.
     */
    private var clientSessionId = ""//连接ID
    private var callBack: IMCallBack? = null//聊天回调
    /**
     * Holds the value after IMUtils.getRoomId. It is added as "roomId" to every payload.
     */
    private var roomId: String = "0"//房间ID
    /**
     * Reused only while it is showing. Otherwise popSendMessage builds a new one.
     */
    private var mpopupWindow: PopupWindow? = null//键盘弹出框

    /**
     * 初始化（设置当前直播间ID）
     */
    fun initIM(mActivity: BaseActivity, roomId: String, mCallBack: IMCallBack) {
        activity = mActivity
        this.roomId = IMUtils.getRoomId(roomId)
        callBack = mCallBack
        // The socket is opened last, so its callbacks find activity, roomId and callBack already
        // set.
        initSocket()
    }

    /**
     * 设置昵称并调用发送文本消息框
     */
    fun sendRoomMessage(mNickName: String, flag: Int) {
        nickname = mNickName
        // Stored in a field because the send button reads nickname when it is clicked, not when
        // the popup is built.
        popSendMessage(flag)
    }

    /**
     *  直播关闭发送给后台
     */
    fun sendStopLiveMessage() {
        // Sends an empty object; sendMessage fills in roomId and clientSessionId.
        this.sendMessage(IMUtils.METHOD_SEND_STOP_LIVE, JSONObject())
    }

    /**
     *  发送商品已上架给后台
     */
    fun sendUpOrRefreshGoodsMessage() {
        this.sendMessage(IMUtils.METHOD_SEND_UP_OR_REFRESH_GOODS, JSONObject())
    }

    /**
     * 断开聊天通信
     */
    fun sendOutRoomMessage() {
        // Closes only the socket. The other fields keep their values.
        mSocket?.disconnect()
    }

    @SuppressLint("HandlerLeak")
    private val mainHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            with(msg) {
                when (what) {
                    // The cast holds because every sender below sets obj with toString().
                    IMUtils.FLAG_GET_MESSAGE_ALL_COUNT -> callBack?.onAllCount(obj as String)
                    IMUtils.FLAG_GET_MESSAGE_RECORD -> callBack?.onMessageRecord(obj as String)
                    IMUtils.FLAG_GET_MESSAGE -> callBack?.onMessage(obj as String)
                    // The payload of this event is ignored; the user sees only a fixed toast.
                    IMUtils.FLAG_GET_MESSAGE_HAVE_SENSITIVE_WORDS -> activity?.showToast("含有敏感词汇，请检查！")
                    IMUtils.FLAG_GET_STOP_LIVE -> callBack?.onStopLive(obj as String)
                    IMUtils.FLAG_GET_UP_OR_REFRESH_GOODS -> callBack?.onUpOrRefreshGoods(obj as String)
                    else -> Unit
                }
            }
        }
    }

    //初始化Socket 并添加监听器
    private fun initSocket() {
        // The server address comes from the system property dcwa.chatUrl, with a built-in default.
        mSocket = SocketIOClient().startExecutor(System.getProperty("dcwa.chatUrl", "http://203.0.113.10:8112/"), object : SocketIOClient.SocketCallBack {
            @SuppressLint("LogNotTimber")
            override fun onConnected() {
                Log.e("SocketIOClient", "onConnected==")
                isConnected = true
            }

            @SuppressLint("LogNotTimber")
            override fun getClientSessionId(vararg args: Any) {
                Log.e("SocketIOClient", "getClientSessionId==" + args[0])
                clientSessionId = args[0].toString()
                // The chat init and history requests run only after clientSessionId is set on the
                // line above, because sendMessage stamps it into each payload.
                initChat()
                sendGetMessageRecord()
            }

            @SuppressLint("LogNotTimber")
            override fun getMessageRecord(vararg args: Any) {
                Log.e("SocketIOClient", "getMessageRecord==" + args[0])
                // Every event handler here does the same thing: log the event, wrap the string of
                // args[0] in a Message tagged with a flag, and post it to mainHandler.
                val message = Message()
                message.what = IMUtils.FLAG_GET_MESSAGE_RECORD
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }

            @SuppressLint("LogNotTimber")
            override fun getStopLive(vararg args: Any) {
                Log.e("SocketIOClient", "getStopLive==" + args[0])
                val message = Message()
                message.what = IMUtils.FLAG_GET_STOP_LIVE
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }

            @SuppressLint("LogNotTimber")
            override fun getUpOrRefreshGoods(vararg args: Any) {
                Log.e("SocketIOClient", "getUpOrRefreshGoods==" + args[0])
                val message = Message()
                message.what = IMUtils.FLAG_GET_UP_OR_REFRESH_GOODS
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }

            @SuppressLint("LogNotTimber")
            override fun getMessageAllCount(vararg args: Any) {
                Log.e("SocketIOClient", "getMessageAllCount==" + args[0])
                val message = Message()
                message.what = IMUtils.FLAG_GET_MESSAGE_ALL_COUNT
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }

            @SuppressLint("LogNotTimber")
            override fun getMessage(vararg args: Any) {
                Log.e("SocketIOClient", "getMessage==" + args[0])
                val message = Message()
                message.what = IMUtils.FLAG_GET_MESSAGE
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }

            @SuppressLint("LogNotTimber")
            override fun getMessageHaveSensitiveWords(vararg args: Any) {
                Log.e("SocketIOClient", "getMessageHaveSensitiveWords==" + args[0])
                val message = Message()
                message.what = IMUtils.FLAG_GET_MESSAGE_HAVE_SENSITIVE_WORDS
                message.obj = args[0].toString()
                mainHandler.sendMessage(message)
            }
        })
    }

    //初始化
    internal fun initChat() {
        try {
            // A JSONException thrown by sendMessage while adding roomId is caught here and only
            // printed.
            this.sendMessage(IMUtils.METHOD_SEND_INIT_CHAT, JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //获取历史聊天
    internal fun sendGetMessageRecord() {
        try {
            this.sendMessage(IMUtils.METHOD_SEND_GET_MESSAGE_RECORD, JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //发送文本消息
    internal fun sendTextMessage(content: String, flag: Int, nickName :String) {
        try {
            val `object` = JSONObject()
            // Example: flag 1, nickname "A" and text "hi" give
            // {"messageSendUserType":1,"messageSendUserNickName":"A","messageContent":"hi"}, and
            // sendMessage then adds roomId and clientSessionId.
            `object`.put("messageSendUserType", flag)
            `object`.put("messageSendUserNickName", nickName)
            `object`.put("messageContent", content)
            this.sendMessage(IMUtils.METHOD_SEND_MESSAGE, `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //发送消息
    private fun sendMessage(event: String, jsonObject: JSONObject) {
        // Writes into the caller's object and replaces any roomId or clientSessionId keys already
        // there.
        jsonObject.put("roomId", roomId)
        jsonObject.put("clientSessionId", clientSessionId)
        val o = Any()
        // When not connected, the event is neither emitted nor queued.
        if (isConnected) {
            synchronized(o) {
                mSocket?.emit(event, jsonObject)
            }
        }
    }

    /**
     * 弹出文本消息框
     */
    @SuppressLint("WrongConstant", "SetTextI18n", "ClickableViewAccessibility")
    private fun popSendMessage(flag: Int): PopupWindow {
        mpopupWindow?.isFocusable = true
        // A popup that is already showing is returned as it is, so repeated calls never stack a
        // second popup.
        if (mpopupWindow?.isShowing ?: false) {
            return mpopupWindow!!
        }
        val view = activity?.layoutInflater?.inflate(R.layout.pop_window_im_message, null)
        val text = view?.findViewById<EditText>(R.id.edt_content)
        val view2 = view?.findViewById<TextView>(R.id.tv_send)
        // Passing true as the last argument makes the popup focusable, so its EditText can take
        // keyboard input.
        mpopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        mpopupWindow?.isFocusable = true
        mpopupWindow?.isOutsideTouchable = false
        mpopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val dw = ColorDrawable(0x00FFFFFF)
        // An ARGB colour with alpha 0 gives a transparent background.
        mpopupWindow?.setBackgroundDrawable(dw)

        mpopupWindow?.width = Utils().getWH(activity)[0]

        mpopupWindow?.animationStyle = R.style.AnimationFromBottom
        if (!mpopupWindow!!.isShowing) {
            mpopupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
        // Dims the activity to 0.3 while the popup is open. The dismiss listener sets it back to
        // 1.0.
        Utils().BackgroudAlpha(0.3f, activity)
        // Runs on every close path (the send button, the back key and other dismissals), so the
        // keyboard and the background alpha are always restored.
        mpopupWindow?.setOnDismissListener {
            text?.clearFocus()
            Utils().closeKeyBoard(activity)
            mpopupWindow?.dismiss()
            Utils().BackgroudAlpha(1.0f, activity)
        }
        // Returns false, so touches on the popup are passed on and not consumed.
        view?.setOnTouchListener { _, _ ->
            false
        }

        Utils().openKeyBoard(activity)//打开键盘
        text?.requestFocus()//获取输入框焦点
        view2?.setOnClickListener {
            val content = text?.text.toString()
            // Empty input keeps the popup open and sends nothing. Text made only of spaces still
            // gets through.
            if (content == "")
                return@setOnClickListener
            Utils().closeKeyBoard(activity)
            mpopupWindow?.dismiss()
            // The popup is dismissed before the text is sent, so the dismiss listener has already
            // reset the background.
            sendTextMessage(content, flag, nickname)
        }
        text?.setOnKeyListener { _, keyCode, event ->
            if (event != null) {
                // Reacts only on key release, so one back press closes the popup once. Returning
                // true consumes the key.
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    text.clearFocus()
                    Utils().closeKeyBoard(activity)
                    mpopupWindow?.dismiss()
                    return@setOnKeyListener true
                }
            }
            false
        }
        return mpopupWindow!!
    }


    /**
     * Each method receives the toString() of the server event's first argument, delivered through
     * mainHandler.
     */
    interface IMCallBack { //聊天回调
        fun onMessage(info: String)// 收到消息
        fun onMessageRecord(info: String)//聊天记录
        fun onAllCount(info: String)//当前用户总数
        fun onStopLive(info: String)//直播结束之后后台通知
        fun onUpOrRefreshGoods(info: String)//商品已上架
    }
}
