// Stand-in for Meizu push (com.meizu.cloud.pushsdk.platform.message): the result of a UnRegisterStatus request.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
}
