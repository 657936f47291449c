/*
 * Renders chat bubbles for CopyWechatMsg content. newView inflates the layout and caches its child
 * views in a ViewHolder stored as the view tag. bindView fills in the avatar, a formatted name
 * line and the ID, and wires the copy button. The copy button puts the ID on the clipboard and
 * shows a toast. The context captured in newView is used later by bindView and copy, so newView
 * must run first.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = CopyWechatMsg.class, showProgress = false, showWarning = false)
public class CopyWechatProvider extends IContainerItemProvider.MessageProvider<CopyWechatMsg> {
    /**
     * Set only in newView. The bind, toast and clipboard code all depend on it.
     */
    private Context context;

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.msg_wechat_recevice, null);
        ViewHolder holder = new ViewHolder();
        holder.tvName = view.findViewById(R.id.tv_name);
        holder.icon = view.findViewById(R.id.wechat_avatar);
        holder.tvCopy = view.findViewById(R.id.tv_copy);
        holder.tvContent = view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CopyWechatMsg content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.icon.setImageURI(content.getImg());
        // The wechat_info resource is formatted with two arguments in order: the user name, then
        // the WeChat ID.
        holder.tvName.setText(String.format(context.getString(R.string.wechat_info), content.getUserName(), content.getWeChat()));
        holder.tvContent.setText(content.getWeChat());
        // The listener is replaced on every bind, so a recycled view always copies the ID of the
        // message it currently shows.
        holder.tvCopy.setOnClickListener(view -> {
            boolean copy = copy(content.getWeChat());
            if (copy) {
                // On success, a custom centered layout is shown. On failure, a plain short toast
                // is shown.
                Toast toast = new Toast(context);
                toast.setView(View.inflate(context, R.layout.toast_center_copy, null));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }else {
                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    class ViewHolder {
        SimpleDraweeView icon;
        TextView tvName;
        TextView tvContent;
        TextView tvCopy;
    }

    @Override
    public Spannable getContentSummary(CopyWechatMsg data) {
        // Plain-text summary of the message: the user name, a fixed label, then the ID.
        return new SpannableString(data.getUserName() + "的微信号: " + data.getWeChat() );
    }

    @Override
    public void onItemClick(View view, int position, CopyWechatMsg content, UIMessage message) {

    }

    /**
     * Any exception while getting the clipboard service or setting the clip makes this return
     * false, which selects the failure toast. The clip label is a constant.
     */
    private boolean copy(String weChat) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", weChat);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
