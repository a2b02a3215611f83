// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): a push message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only four fields; MiPush's class also has a message id, title and extras.
 */
public class MiPushMessage implements Serializable {
    private String content, topic, alias, userAccount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
