// Stand-in for RongCloud IMKit's ImageMessageItemProvider (io.rong.imkit.widget.provider): picture messages as thumbnails.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setBackgroundColor(0xFFDDDDDD);
        return image;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ((SimpleDraweeView) v).setImageURI(content.getThumUri() != null ? content.getThumUri()
                : content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /**
     * Clicking a picture does nothing in this stub, whereas IMKit's provider opens the picture in
     * a full-screen viewer.
     */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
