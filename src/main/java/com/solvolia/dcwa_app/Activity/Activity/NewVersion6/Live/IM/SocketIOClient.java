/*
 * Opens a websocket-only Socket.IO connection with automatic reconnection and forwards each server
 * event to one method of a SocketCallBack. It then starts the connection and hands back the socket
 * so the caller can emit and disconnect. All listeners are attached before connect(), so no event
 * arriving right after connecting is missed. Connection errors, reconnects and disconnects are
 * only logged and never reach the callback. Listeners are invoked by the socket library, so
 * callback code should not assume it runs on the Android main thread.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

public class SocketIOClient {

    /**
     * Returns null if building the socket throws, for example on a malformed serverUrl, so callers
     * must check for null. socketCallBack must be non-null, or every forwarded event fails with
     * NullPointerException.
     */
    public Socket startExecutor(String serverUrl,final SocketCallBack socketCallBack) {
        try {
            IO.Options opts = new IO.Options();
            //传输类型 仅使用websocket
            opts.transports = new String[]{WebSocket.NAME};
            // With reconnection on, the same socket and its listeners are reused after a dropped
            // connection.
            opts.reconnection = true;

            Socket mSocket = IO.socket(serverUrl, opts);//获取Socket对象
            //定义处理各事件监听
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->EVENT_CONNECT==");
                    // Runs each time the connect event fires, not only on the first connection.
                    socketCallBack.onConnected();
                }
            }).on(IMUtils.METHOD_GET_CLIENT_SESSION_ID, new Emitter.Listener() {
                // 加入房间(设备ID/sessionID)
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void call(Object... args) {
                    // Each forwarding listener logs args[0] first, so an event with no arguments,
                    // or a null first argument, throws before the callback runs. The whole args
                    // array is passed on unchanged.
                    Log.e("webSocket","webSocket->getClientSessionId=="+args[0].toString());
                    socketCallBack.getClientSessionId(args);
                }
            }).on(IMUtils.METHOD_GET_MESSAGE_ALL_COUNT, new Emitter.Listener() {
                // 获取总人数
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getMessageAllCount=="+args[0].toString());
                    socketCallBack.getMessageAllCount(args);
                }
            }).on(IMUtils.METHOD_GET_MESSAGE_RECORD, new Emitter.Listener() {
                // 获取消息记录
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getMessageRecord=="+args[0].toString());
                    socketCallBack.getMessageRecord(args);
                }
            }).on(IMUtils.METHOD_GET_MESSAGE, new Emitter.Listener() {
                // socket消息获取
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getMessage=="+args[0].toString());
                    socketCallBack.getMessage(args);
                }
            }).on(IMUtils.METHOD_GET_MESSAGE_HAVE_SENSITIVE_WORDS, new Emitter.Listener() {
                // 消息是否包含敏感词
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getMessageHaveSensitiveWords=="+args[0].toString());
                    socketCallBack.getMessageHaveSensitiveWords(args);
                }
            }).on(IMUtils.METHOD_GET_STOP_LIVE, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getStopLive=="+args[0].toString());
                    socketCallBack.getStopLive(args);
                }
            }).on(IMUtils.METHOD_GET_UP_OR_REFRESH_GOODS, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->getUpOrRefreshGoods=="+args[0].toString());
                    socketCallBack.getUpOrRefreshGoods(args);
                }
            }).on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->EVENT_RECONNECT");
                }
            }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // A failed connection is only logged and no callback is told, so the UI gets
                    // no error signal from here.
                    Log.e("webSocket","webSocket->EVENT_CONNECT_ERROR"+args[0].toString());
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("webSocket","webSocket->EVENT_DISCONNECT");
                }
            });
            // connect() is asynchronous and returns at once; readiness is reported later through
            // onConnected.
            mSocket.connect();//连接
            return mSocket;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One method per server event listened for; each receives the raw event arguments, and parsing
     * them is left to the implementer.
     */
    public interface SocketCallBack{
        void onConnected();
        void getClientSessionId(Object... args);
        void getMessageAllCount(Object... args);
        void getMessageRecord(Object... args);
        void getMessage(Object... args);
        void getMessageHaveSensitiveWords(Object... args);
        void getStopLive(Object... args);
        void getUpOrRefreshGoods(Object... args);
    }

}
