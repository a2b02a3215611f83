// Stand-in for the app's backend (written from the app's callers): the live-room chat (Socket.IO, as IM.kt / SocketIOClient.java use it).
package com.solvolia.dcwa_server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.*;
import java.util.stream.Collectors;

import static com.solvolia.dcwa_server.Store.*;

/**
 * Socket.IO (protocol v1/EIO3) chat. Client events: sendInitChat, sendGetMessageRecord, sendMessage
 * {messageSendUserType, messageSendUserNickName, messageContent}, sendStopLive, sendUpOrRefreshGoods,
 * each carrying roomId ("xmhj_xmzb_live_<liveId>") and clientSessionId. Server events:
 * getClientSessionId (session id text), getMessageAllCount (number of clients in the room),
 * getMessageRecord (array of messages), getMessage (one message), getMessageHaveSensitiveWords,
 * getStopLive, getUpOrRefreshGoods. Messages are kept in the store table "chat".
 */
class ChatServer {
    static final String ROOM_PREFIX = "xmhj_xmzb_live_";
    private final Store store;
    private final int port;
    private final SocketIOServer server;

    ChatServer(Store store, int port) throws IOException {
        this.store = store;
        if (port == 0) try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        this.port = port;
        Configuration cfg = new Configuration();
        cfg.setPort(port);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        cfg.setSocketConfig(sc);
        server = new SocketIOServer(cfg);

        server.addConnectListener(c -> c.sendEvent("getClientSessionId", c.getSessionId().toString()));
        server.addDisconnectListener(c -> {
            for (String room : new ArrayList<>(c.getAllRooms())) if (room.startsWith(ROOM_PREFIX)) {
                c.leaveRoom(room);
                sendCount(room);
            }
        });
        server.addEventListener("sendInitChat", Map.class, (c, data, ack) -> {
            String room = room(data);
            if (room.isEmpty()) return;
            c.joinRoom(room);
            sendCount(room);
            c.sendEvent("getMessageRecord", record(room));
        });
        server.addEventListener("sendGetMessageRecord", Map.class, (c, data, ack) -> {
            String room = room(data);
            if (!room.isEmpty()) c.sendEvent("getMessageRecord", record(room));
        });
        server.addEventListener("sendMessage", Map.class, (c, data, ack) -> {
            String room = room(data);
            String text = s(data.get("messageContent"));
            if (room.isEmpty() || text.isEmpty()) return;
            List<Object> words;
            synchronized (store) { words = list(store.settings.get("sensitiveWords")); }
            if (words.stream().anyMatch(w -> !s(w).isEmpty() && text.contains(s(w)))) {
                c.sendEvent("getMessageHaveSensitiveWords", "1");
                return;
            }
            if (!c.getAllRooms().contains(room)) c.joinRoom(room);
            Map<String, Object> msg = m("messageSendUserNickName", s(data.get("messageSendUserNickName")), "messageContent", text,
                    "roomId", room, "messageSendUserType", i(data.get("messageSendUserType")));
            synchronized (store) {
                Map<String, Object> row = new LinkedHashMap<>(msg);
                row.put("clientSessionId", s(data.get("clientSessionId")));
                row.put("time", now());
                store.add("chat", row);
            }
            server.getRoomOperations(room).sendEvent("getMessage", msg);
        });
        server.addEventListener("sendStopLive", Map.class, (c, data, ack) -> {
            String room = room(data);
            if (room.isEmpty()) return;
            synchronized (store) {
                Map<String, Object> live = store.get("lives", room.substring(ROOM_PREFIX.length()));
                if (live != null) live.put("liveStatus", "2");
            }
            server.getRoomOperations(room).sendEvent("getStopLive", c, m("roomId", room));
        });
        server.addEventListener("sendUpOrRefreshGoods", Map.class, (c, data, ack) -> {
            String room = room(data);
            if (!room.isEmpty()) server.getRoomOperations(room).sendEvent("getUpOrRefreshGoods", m("roomId", room));
        });
    }

    private static String room(Map<?, ?> data) {
        String r = data == null ? "" : s(data.get("roomId"));
        return r.startsWith(ROOM_PREFIX) ? r : r.isEmpty() ? "" : ROOM_PREFIX + r;
    }

    private List<Object> record(String room) {
        synchronized (store) {
            List<Map<String, Object>> all = store.where("chat", "roomId", room);
            return all.subList(Math.max(0, all.size() - 100), all.size()).stream()
                    .map(r -> (Object) m("messageSendUserNickName", s(r.get("messageSendUserNickName")), "messageContent", s(r.get("messageContent")),
                            "roomId", room, "messageSendUserType", i(r.get("messageSendUserType")))).collect(Collectors.toList());
        }
    }

    private void sendCount(String room) {
        server.getRoomOperations(room).sendEvent("getMessageAllCount", server.getRoomOperations(room).getClients().size());
    }

    /** Tells everybody in a live's room that the live has ended (used by closeLive). */
    void stopLive(String liveId) {
        String room = ROOM_PREFIX + liveId;
        server.getRoomOperations(room).sendEvent("getStopLive", m("roomId", room));
    }

    void start() { server.start(); }

    void stop() { server.stop(); }

    int port() { return port; }
}
