// Stand-in for Tencent LiteAV (com.tencent.rtmp): the event codes the callers compare.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PUSH_ERR_OPEN_CAMERA_FAIL = -1301;
    public static final int PUSH_ERR_OPEN_MIC_FAIL = -1302;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;
    public static final int PUSH_ERR_INVALID_ADDRESS = -1313;
    public static final int PUSH_WARNING_NET_BUSY = 1101;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
