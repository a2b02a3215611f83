/*
 * Collects the fixed values for a Socket.IO live-room chat: the server address, how a room id is
 * built, the event names exchanged with the server and integer flags for the incoming message
 * kinds. It also has a helper that drops repeated chat messages. The event names ending up in
 * listeners are the get names that SocketIOClient registers.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMGroupMessageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IMUtils {

    //连接地址
    public static final String socketUrl = System.getProperty("dcwa.chatUrl", "http://203.0.113.10:8112/");

    /**
     * 根据seerId设置指定房间
     */
    public static String getRoomId(String seerId) {
        // Plain concatenation, so seerId "42" gives "xmhj_xmzb_live_42", and a null seerId gives
        // the suffix "null" rather than an error.
        return "xmhj_xmzb_live_" + seerId;
    }

    //======================接口方法=========================
    public static final String METHOD_SEND_INIT_CHAT="sendInitChat";//发送 进入房间
    public static final String METHOD_GET_CLIENT_SESSION_ID ="getClientSessionId";//获取 进入房间成功
    public static final String METHOD_SEND_GET_MESSAGE_RECORD="sendGetMessageRecord";//发送 获取直播间消息记录
    public static final String METHOD_GET_MESSAGE_ALL_COUNT="getMessageAllCount";//获取 获取用户总人数
    public static final String METHOD_GET_MESSAGE_RECORD="getMessageRecord";//获取 返回直播间消息
    public static final String METHOD_SEND_MESSAGE ="sendMessage";//发送 发送聊天消息
    public static final String METHOD_GET_MESSAGE ="getMessage";//获取 接受聊天消息
    public static final String METHOD_GET_MESSAGE_HAVE_SENSITIVE_WORDS="getMessageHaveSensitiveWords";//获取 发送是否含有敏感词
    public static final String METHOD_SEND_STOP_LIVE="sendStopLive";//发送 主動斷開連線
    public static final String METHOD_GET_STOP_LIVE="getStopLive";//获取 主動斷開連線
    public static final String METHOD_SEND_UP_OR_REFRESH_GOODS="sendUpOrRefreshGoods";//发送 主動刷新或上架商品
    public static final String METHOD_GET_UP_OR_REFRESH_GOODS="getUpOrRefreshGoods";//获取 主動刷新或上架商品

    /**
     * 获取总人数
     */
    public static final int FLAG_GET_MESSAGE_ALL_COUNT=1;
    /**
     * 消息记录
     */
    public static final int FLAG_GET_MESSAGE_RECORD=2;
    /**
     * 消息返回
     */
    public static final int FLAG_GET_MESSAGE=3;
    /**
     * 消息是否包含敏感词
     */
    public static final int FLAG_GET_MESSAGE_HAVE_SENSITIVE_WORDS=4;
    /**
     * 直播强制被迫下播
     */
    public static final int FLAG_GET_STOP_LIVE=5;
    /**
     * 上架 刷新商品
     */
    public static final int FLAG_GET_UP_OR_REFRESH_GOODS=6;


    /**
     * Keeps the first occurrence of each message in its original order and returns a new list,
     * leaving the input untouched. Repeats are judged by IMGroupMessageModel's equals and
     * hashCode. For example, [a, b, a] gives [a, b]. A null list throws NullPointerException, and
     * a single null element is kept once.
     */
    public static List<IMGroupMessageModel> removeDuplicate(List<IMGroupMessageModel> imGroupMessageModels) {
        Set<IMGroupMessageModel> set = new HashSet<>();
        List<IMGroupMessageModel> newList=new ArrayList<>();
        for (IMGroupMessageModel cd : imGroupMessageModels) {
            // HashSet.add returns false for an element already seen, so only first occurrences
            // reach newList.
            if(set.add(cd)){
                newList.add(cd);
            }
        }
        return newList;
    }
}
