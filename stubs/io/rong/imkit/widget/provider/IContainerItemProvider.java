// Stand-in for RongCloud IMKit's IContainerItemProvider (io.rong.imkit.widget.provider): the item views of chat messages.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    /**
     * Draws one message type in the chat (newView once per row, bindView per message) and gives
     * its one-line summary for the conversation list. Registered with RongIM.registerMessageTemplate;
     * the subclass's @ProviderTag names the content class.
     */
    abstract class MessageProvider<T extends MessageContent> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
