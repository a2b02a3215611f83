/*
 * Handles callbacks from the Xiaomi push SDK and copies parts of each message or command result
 * into the receiver's own nullable fields. The pass-through, arrival and click callbacks store the
 * message content, plus at most one of topic, alias or user account, tested in that order. Command
 * results update the registration id, alias, topic or accept-time window, but only when the result
 * code is 0. A successful registration result also hands a non-empty id to
 * PostPushTokenUtils.postPushToken, which is the only call here that passes a received value out
 * of the receiver.
 */
package com.solvolia.dcwa_app.Push.XiaoMiPush

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.solvolia.dcwa_app.Push.PostPushTokenUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MyXiaoMiMessageReceiver : PushMessageReceiver() {
    /**
     * These fields keep the latest values seen across callbacks. Each callback overwrites only the
     * fields it assigns, so values left by earlier messages stay in place.
     */
    private var mRegId: String? = null
    private var mMessage: String? = null
    private var mAlias: String? = null
    private val mResultCode: Long = -1
    private var mReason: String? = null
    private var mCommand: String? = null
    private var mTopic: String? = null
    private var mUserAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null

    /**
     * The content is always taken, then the first non-empty target wins. For example, a message
     * with an empty topic and alias "a" sets mAlias and leaves mTopic and mUserAccount unchanged.
     */
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        mMessage = message!!.content
        if (!TextUtils.isEmpty(message!!.topic)) {
            mTopic = message!!.topic
        } else if (!TextUtils.isEmpty(message!!.alias)) {
            mAlias = message!!.alias
        } else if (!TextUtils.isEmpty(message!!.userAccount)) {
            mUserAccount = message!!.userAccount
        }
    }

    /**
     * Uses the same content and target selection as onReceivePassThroughMessage.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        mMessage = message!!.content
        if (!TextUtils.isEmpty(message!!.topic)) {
            mTopic = message!!.topic
        } else if (!TextUtils.isEmpty(message!!.alias)) {
            mAlias = message!!.alias
        } else if (!TextUtils.isEmpty(message!!.userAccount)) {
            mUserAccount = message!!.userAccount
        }
        Log.e("dbhfdb","dbhfdb")

    }

    /**
     * Uses the same selection again, this time for a notification that has arrived but not yet
     * been clicked.
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        mMessage = message!!.content
        if (!TextUtils.isEmpty(message!!.topic)) {
            mTopic = message!!.topic
        } else if (!TextUtils.isEmpty(message!!.alias)) {
            mAlias = message!!.alias
        } else if (!TextUtils.isEmpty(message!!.userAccount)) {
            mUserAccount = message!!.userAccount
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        val command = message!!.command
        val arguments = message!!.commandArguments
        // Each argument is null when the list is null or too short. For example, a one-element
        // list gives cmdArg1 = element 0 and cmdArg2 = null.
        val cmdArg1 = if (arguments != null && arguments!!.size > 0) arguments!!.get(0) else null
        val cmdArg2 = if (arguments != null && arguments!!.size > 1) arguments!!.get(1) else null
        // Commands are matched by exact string. An unmatched command or a nonzero result code
        // leaves every field as it was.
        if ("register" == command) {
            if (message!!.resultCode == 0L) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            if (message!!.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("unset-alias" == command) {
            if (message!!.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("subscribe-topic" == command) {
            if (message!!.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("unsubscibe-topic" == command) {
            if (message!!.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            if (message!!.resultCode == 0L) {
                // For accept-time, the first two arguments are read as the start and the end of
                // the window.
                mStartTime = cmdArg1
                mEndTime = cmdArg2
            }
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        // Safe calls are used here, so a null message gives a null command. The "register" check
        // then fails and nothing runs, and the later !! is never reached.
        val command = message?.command
        val arguments = message?.commandArguments
        val cmdArg1 = if (arguments != null && arguments!!.size > 0) arguments!!.get(0) else null
        val cmdArg2 = if (arguments != null && arguments!!.size > 1) arguments!!.get(1) else null
        if ("register" == command) {
            if (message!!.resultCode == 0L && !cmdArg1.isNullOrEmpty()) {
                mRegId = cmdArg1
                // The id goes to PostPushTokenUtils only when registration succeeded with a
                // non-empty id; a failed result or a null or empty id posts nothing.
                PostPushTokenUtils.postPushToken(mRegId.toString())
            }
        }
    }
}
