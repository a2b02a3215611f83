// Stand-in for Meizu push (com.meizu.cloud.pushsdk.platform.message): the result of a SubTagsStatus request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
}
