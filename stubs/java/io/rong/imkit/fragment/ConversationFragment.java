// Stand-in for RongCloud's io.rong.imkit.fragment.ConversationFragment: the chat screen body (message list,
// input bar, extension panel), built in code.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Shows the conversation named by the Uri given to setUri (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..).
 * The views carry the app's resource ids of these names when the app declares them: the root RelativeLayout
 * "viewBack" (the chat background), the FrameLayout "rc_layout_msg_list" holding the ListView "rc_list", and
 * the RongExtension "rc_extension". While the screen is shown, the conversation's unread count stays 0.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Uri mUri;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ListView mListView;
    private MessageListAdapter mAdapter;
    private RongExtension mExtension;
    private final KitEvents kitEvents = new KitEvents(this);

    public void setUri(Uri uri) {
        mUri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        RelativeLayout root = new RelativeLayout(context);
        root.setId(id(context, "viewBack"));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout listLayout = new FrameLayout(context);
        listLayout.setId(id(context, "rc_layout_msg_list"));
        mListView = new ListView(context);
        mListView.setId(id(context, "rc_list"));
        mListView.setDivider(null);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mAdapter = new MessageListAdapter(context);
        mListView.setAdapter(mAdapter);
        listLayout.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mExtension = new RongExtension(context);
        mExtension.setId(id(context, "rc_extension"));
        column.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (RongContext.getInstance() != null && !RongContext.getInstance().getEventBus().isRegistered(kitEvents)) {
            RongContext.getInstance().getEventBus().register(kitEvents);
        }
        if (mUri != null) {
            initFragment(mUri);
        }
    }

    protected <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /** Reads the conversation from uri, joins it (a group's opener becomes a member), loads its messages. */
    protected void initFragment(Uri uri) {
        mUri = uri;
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        RongIMClient.getInstance().joinConversation(mConversationType, mTargetId);
        mExtension.bind(this, mConversationType, mTargetId, this);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
        if (mConversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    @Override
    public void onDestroyView() {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().unregister(kitEvents);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private void reload() {
        if (mAdapter == null || mConversationType == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mAdapter.setMessages(messages);
                mListView.setSelection(mAdapter.getCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        if (isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    private boolean shows(Conversation.ConversationType type, String targetId) {
        return type == mConversationType && targetId != null && targetId.equals(mTargetId);
    }

    @Override
    public void onSendToggleClick(View v, String text, MentionedInfo mentions) {
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(mentions);
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        onWarningDialog(errorCode.getMessage());
                    }
                });
    }

    /** Called before the extension panel opens or closes. */
    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    /** This kit has no emoticon panel, so nothing calls it. */
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    /** Shows msg (e.g. why a message could not be sent). */
    public void onWarningDialog(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("确定", null).show();
        }
    }

    /** For announcements; nothing here sends any. */
    public void onShowAnnounceView(String content, String url) {
    }

    /** Whether the long-press menu offers "more"; this kit's menu has no such entry. */
    public boolean showMoreClickItem() {
        return false;
    }

    /** For read receipts; this kit shows none. */
    public void onReadReceiptStateClick(Message message) {
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** Listens on the kit's bus for changes to the shown conversation. */
    public static class KitEvents {
        private final ConversationFragment fragment;

        KitEvents(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Event.MessagesChangedEvent event) {
            if (fragment.shows(event.getConversationType(), event.getTargetId())) {
                fragment.reload();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Event.RemoteMessageRecallEvent event) {
            if (fragment.shows(event.getConversationType(), event.getTargetId())) {
                fragment.reload();
            }
        }
    }
}
