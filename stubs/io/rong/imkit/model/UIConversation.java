// Stand-in for RongCloud IMKit's UIConversation (io.rong.imkit.model): the conversation a list row shows.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Uri portrait;
    private final CharSequence content;

    public UIConversation(Conversation conversation, String title, Uri portrait, CharSequence content) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
        this.content = content;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The sender of the conversation's latest message. */
    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public boolean isTop() {
        return conversation.isTop();
    }
}
