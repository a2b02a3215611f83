// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher settings (defaults only; the callers set none).
package com.tencent.rtmp;

public class TXLivePushConfig {
}
