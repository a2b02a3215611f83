/*
 * Joins live room 101 as user 2 and checks chat in both directions with a second Socket.IO client
 * connected to the server's chat URL. The screen first loads past messages and the pinned product.
 * The second client then joins room xmhj_xmzb_live_101, and the viewer count shows two. A message
 * sent from the screen's popup must reach that client, show locally and be stored in the chat
 * table. A message the other client emits must show on the screen too.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMGroupMessageModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

public class PlayLivePlayActivityTest extends AppTestBase {

    /**
     * True when any chat model's content equals text exactly; an empty list gives false.
     */
    private static boolean shows(List<IMGroupMessageModel> list, String text) {
        for (IMGroupMessageModel m : list) if (text.equals(m.getMessageContent())) return true;
        return false;
    }

    @Test
    public void aMessageSentInTheRoomReachesASecondClientAndTheRecord() throws Exception {
        loginAs("2");
        Intent i = new Intent(context(), PlayLivePlayActivity.class).putExtra("id", "101")
                .putExtra("pullStreamUrl", "rtmp://live.example/app/101").putExtra("mainFlag", "0");
        PlayLivePlayActivity a = Robolectric.buildActivity(PlayLivePlayActivity.class, i).setup().get();
        waitFor(() -> shows(a.getMIMModels(), "老师好！") && shows(a.getMIMModels(), "欢迎大家"));
        waitFor(() -> "¥99".contentEquals(((android.widget.TextView) a.findViewById(R.id.tv_price)).getText()));   // the pinned product
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_top_goods).getVisibility());

        IO.Options opts = new IO.Options();
        // Only the websocket transport is used, skipping long-polling.
        opts.transports = new String[]{"websocket"};
        Socket other = IO.socket(System.getProperty("dcwa.chatUrl"), opts);
        List<String> heard = new CopyOnWriteArrayList<>();
        // Messages go into a copy-on-write list because the socket callback runs on its own thread
        // while the test thread reads the list.
        other.on("getMessage", args -> heard.add(args[0].toString()));
        // The room join is sent from the connect handler, once the socket is up; the JSON
        // exception is rethrown unchecked because the listener can't throw checked exceptions.
        other.on(Socket.EVENT_CONNECT, args -> {
            try {
                other.emit("sendInitChat", new JSONObject().put("roomId", "xmhj_xmzb_live_101"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        other.connect();
        try {
            // A look count containing 2 shows the second client is in the same room; settle then
            // lets pending work finish before the send popup opens.
            waitFor(() -> String.valueOf(((android.widget.TextView) a.findViewById(R.id.tv_look_count)).getText()).contains("2"));
            settle();
            a.findViewById(R.id.tv_content).performClick();
            View pop = latestPopup();
            ((EditText) pop.findViewById(R.id.edt_content)).setText("大家好");
            pop.findViewById(R.id.tv_send).performClick();
            // The other client must hear the text together with user 2's nickname, so the relayed
            // message carries the sender's profile.
            waitFor(() -> heard.stream().anyMatch(h -> h.contains("大家好") && h.contains("小红")));
            waitFor(() -> shows(a.getMIMModels(), "大家好"));
            assertTrue(server.store.where("chat", "roomId", "xmhj_xmzb_live_101").stream()
                    .anyMatch(m -> "大家好".equals(m.get("messageContent"))));

            // The second client's message carries a user type and a nickname with its content, and
            // the screen must add it to its models.
            other.emit("sendMessage", new JSONObject().put("roomId", "xmhj_xmzb_live_101")
                    .put("messageSendUserType", 0).put("messageSendUserNickName", "路人").put("messageContent", "第二位来了"));
            waitFor(() -> shows(a.getMIMModels(), "第二位来了"));
        } finally {
            // Disconnecting in finally keeps the second socket from outliving a failed wait.
            other.disconnect();
        }
    }
}
