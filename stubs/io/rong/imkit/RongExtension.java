// Stand-in for RongCloud IMKit's RongExtension (io.rong.imkit): the chat input bar (text, send, "+" plugin board) that runs the plugins for its fragment.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private IExtensionClickListener mExtensionClickListener;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /** The plugin whose activity result or permission answer is awaited. */
    private IPluginModule pendingPlugin;
    private final EditText input;
    private final LinearLayout pluginBoard;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        int pad = dp(6);
        pluginBoard = new LinearLayout(context);
        pluginBoard.setPadding(pad, pad, pad, pad);
        pluginBoard.setVisibility(GONE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setMaxLines(4);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (mExtensionClickListener != null && !text.trim().isEmpty()) {
                mExtensionClickListener.onSendToggleClick(v, text);
                input.setText("");
            }
        });
        bar.addView(send);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> pluginBoard.setVisibility(pluginBoard.getVisibility() == VISIBLE ? GONE : VISIBLE));
        bar.addView(plus);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView boardScroll = new HorizontalScrollView(context);
        boardScroll.addView(pluginBoard);
        addView(boardScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Fills the "+" board with the plugins every registered extension module gives for this conversation type. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        pluginBoard.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                pluginBoard.addView(pluginButton(plugin));
            }
        }
    }

    private View pluginButton(IPluginModule plugin) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setPadding(dp(12), dp(6), dp(12), dp(6));
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(plugin.obtainDrawable(getContext()));
        button.addView(icon, new LayoutParams(dp(48), dp(48)));
        TextView title = new TextView(getContext());
        title.setText(plugin.obtainTitle(getContext()));
        button.addView(title);
        button.setOnClickListener(v -> plugin.onClick(fragment, this));
        return button;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        mExtensionClickListener = listener;
    }

    public IExtensionClickListener getExtensionClickListener() {
        return mExtensionClickListener;
    }

    /**
     * This stub keeps the request code as given and remembers only the latest plugin. IMKit's
     * RongExtension rejects request codes of 256 or more and adds (the plugin's board position +
     * 1) × 256 to the code, for both permission requests and activity starts.
     * onActivityPluginResult and onRequestPermissionResult then strip that back off before the
     * plugin sees the code.
     */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        fragment.requestPermissions(permissions, requestCode);
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the fragment's onActivityResult. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (pendingPlugin != null) {
            pendingPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Called by the fragment's onRequestPermissionsResult; true when a plugin took the answer. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pendingPlugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) pendingPlugin)
                    .onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
        }
        return false;
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setMessage(content).setPositiveButton("确定", null).show();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
