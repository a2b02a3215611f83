// Stand-in for Meizu push (com.meizu.cloud.pushsdk.platform.message): the result of a SubAliasStatus request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
}
