/*
 * Conversation list that hides everything tied to id "u10007": messages from that sender skip the
 * list's update handling, and a conversation with that target is filtered out of the list.
 */
package com.caldador.yujianapp.fragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongConversationFragment extends ConversationListFragment {
    @Override
    public void onEventMainThread(Message msg) {
        if (msg.getSenderUserId() .equals("u10007")) {
           return;
        }else {
            super.onEventMainThread(msg);
        }
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        if (targetId .equals("u10007")) {
            return true;
        }else {
           return false;
        }
    }
}
