// Stand-in for RongCloud's io.rong.imkit.RongExtension: a chat screen's input bar (text, send, @mentions) and
// its extension panel of plugins; built in code.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

/**
 * The panel holds the plugins of every registered extension module for the conversation type.
 * Typing "@" in a group chat offers the members that the app's IGroupMembersProvider reports; picked
 * names still present in the text when it is sent become a PART mention.
 */
public class RongExtension extends LinearLayout {
    private final EditText input;
    private final LinearLayout pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final Map<String, String> mentions = new LinkedHashMap<>();
    private Fragment fragment;
    private IExtensionClickListener listener;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF4F4F4);
        int pad = dp(6);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        Button pluginToggle = new Button(context);
        pluginToggle.setText("+");
        input = new EditText(context);
        input.setMaxLines(4);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(pluginToggle, new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pluginBoard = new LinearLayout(context);
        pluginBoard.setOrientation(HORIZONTAL);
        pluginBoard.setPadding(pad, pad, pad, pad);
        pluginBoard.setVisibility(GONE);
        addView(pluginBoard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) {
                return;
            }
            MentionedInfo mentionedInfo = takeMentions(text);
            input.setText("");
            if (listener != null) {
                listener.onSendToggleClick(v, text, mentionedInfo);
            }
        });
        pluginToggle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPluginToggleClick(v, pluginBoard);
            }
            boolean open = !isExtensionExpanded();
            if (open) {
                hideKeyboard();
            }
            pluginBoard.setVisibility(open ? VISIBLE : GONE);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP) {
                    pickMember(start + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Set up by the chat screen: the conversation and where clicks go. */
    public void bind(Fragment fragment, Conversation.ConversationType type, String targetId, IExtensionClickListener listener) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        this.listener = listener;
        plugins.clear();
        pluginBoard.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        for (IPluginModule plugin : plugins) {
            pluginBoard.addView(pluginView(plugin), new LayoutParams(dp(72), LayoutParams.WRAP_CONTENT));
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Starts intent for the plugin; its onActivityResult later gets requestCode back. requestCode
     * must be 0..255.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if ((requestCode & ~0xff) != 0 || index < 0) {
            throw new IllegalArgumentException("requestCode must be 0..255 and the plugin one of this panel's");
        }
        fragment.startActivityForResult(intent, ((index + 1) << 8) + requestCode);
    }

    /** Hands an activity result started by startActivityForPluginResult to its plugin. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public void collapseExtension() {
        pluginBoard.setVisibility(GONE);
        hideKeyboard();
    }

    public boolean isExtensionExpanded() {
        return pluginBoard.getVisibility() == VISIBLE;
    }

    private View pluginView(IPluginModule plugin) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(plugin.obtainDrawable(context));
        TextView title = new TextView(context);
        title.setText(plugin.obtainTitle(context));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        item.addView(icon, new LayoutParams(dp(48), dp(48)));
        item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(v -> plugin.onClick(fragment, this));
        return item;
    }

    private void pickMember(int at) {
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().getGroupMembersProvider();
        if (provider == null) {
            return;
        }
        String self = RongIMClient.getInstance().getCurrentUserId();
        provider.getGroupMembers(targetId, members -> {
            if (members == null) {
                return;
            }
            List<UserInfo> others = new ArrayList<>();
            for (UserInfo member : members) {
                if (member != null && member.getUserId() != null && !member.getUserId().equals(self)) {
                    others.add(member);
                }
            }
            if (others.isEmpty()) {
                return;
            }
            String[] names = new String[others.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = others.get(i).getName() == null ? others.get(i).getUserId() : others.get(i).getName();
            }
            // This stub offers the members in a plain list dialog and inserts the picked name at
            // the cursor; the real kit opens its own member-picking screen for @mentions.
            new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
                int position = Math.min(at, input.length());
                input.getText().insert(position, names[which] + " ");
                mentions.put("@" + names[which], others.get(which).getUserId());
            }).show();
        });
    }

    private MentionedInfo takeMentions(String text) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> mention : mentions.entrySet()) {
            if (text.contains(mention.getKey()) && !ids.contains(mention.getValue())) {
                ids.add(mention.getValue());
            }
        }
        mentions.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
