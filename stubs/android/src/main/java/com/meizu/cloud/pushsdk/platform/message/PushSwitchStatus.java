// Stand-in for Meizu push (com.meizu.cloud.pushsdk.platform.message): the result of a PushSwitchStatus request.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
