// Stand-in for RongCloud IMKit's Event (io.rong.imkit.model): events posted on RongContext's bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {
    public static class ConversationTopEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final boolean top;

        public ConversationTopEvent(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.top = isTop;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return top;
        }
    }

    /** Posted when stored messages or conversations changed in a way other than a new message. */
    public static class ConversationRefreshEvent {
    }
}
