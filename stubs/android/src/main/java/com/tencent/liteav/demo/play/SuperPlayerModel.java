// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play): what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int appId;
    public String title = "";
    public String url = "";
    public String qualityName = "";
}
