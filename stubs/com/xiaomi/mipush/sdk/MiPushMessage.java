// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk): a push message; its content is the payload string.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
