/*
 * Extends the RongCloud conversation screen. It collapses the input extension when the message
 * list is touched, and scrolls to the last message when the plugin or emoji board is toggled. It
 * also loads a chat background image for group or private conversations. The background is loaded
 * once from initFragment, using the conversation type taken from the uri. It is loaded again
 * whenever a BackgroundRefreshBus event arrives. EventBus registration happens in onCreateView and
 * is undone in onDestroy, and the bus also delivers RefreshConversationUiBus events, which redraw
 * the message list.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.bus.BackgroundRefreshBus;
import com.dralero.ds_shop.mvp.bus.RefreshConversationUiBus;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationFragmentEx extends ConversationFragment {
    /**
     * Receives announcement callbacks. While it is null, announcements are ignored.
     */
    private OnShowAnnounceListener onShowAnnounceListener;
    private RelativeLayout viewBack;
    /**
     * The "type" query parameter of the conversation uri. setBackground compares it with "group"
     * and "private".
     */
    private String conversationType;
    private RongExtension rongExtension;
    private ListView listView;

    @Subscribe
    public void refreshUi(RefreshConversationUiBus busData) {
        // Redraws all message rows when another part of the app posts this event.
        getMessageAdapter().notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewBack = view.findViewById(R.id.viewBack);
        rongExtension = view.findViewById(R.id.rc_extension);
        View mRecyclerViewLayout = findViewById(view, R.id.rc_layout_msg_list);
        // The list is looked up inside the message-list layout, not the root view.
        listView = findViewById(mRecyclerViewLayout, R.id.rc_list);
        EventBus.getDefault().register(this);
        // Returning false lets the touch go on to the list's own scrolling after the extension is
        // collapsed.
        listView.setOnTouchListener((view1, motionEvent) -> {
            rongExtension.collapseExtension();
            return false;
        });
        return view;
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        if (uri != null) {
            conversationType = uri.getQueryParameter("type");
            setBackground();
        }
    }

    @Override
    public void onWarningDialog(String msg) {
        // getLastPathSegment names the conversation kind. The default warning dialog is suppressed
        // only for "chatroom".
        Uri mUri = getUri();
        String type = mUri.getLastPathSegment();
        if (!type.equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }


    @Override
    public void onShowAnnounceView(String content, String url) {
        if (onShowAnnounceListener != null) {
            onShowAnnounceListener.onShowAnnounceView(content, url);
        }
    }

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener mOnShowAnnounceListener) {
        this.onShowAnnounceListener = mOnShowAnnounceListener;
    }

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String content, String url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The human-evaluation listener is cleared only when the activity is finishing, not on
        // every pause.
        if (getActivity() != null && getActivity().isFinishing()) {
            RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(null);
        }
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoardView) {
        if (!rongExtension.isExtensionExpanded()) {
            // The scroll is delayed 100 ms so it runs after the board opens. The target index is
            // count minus footers minus headers, so 12 rows with one header and one footer select
            // position 10.
            listView.postDelayed(() -> {
                listView.requestFocusFromTouch();
                listView.setSelection(listView.getCount() - listView.getFooterViewsCount() - listView.getHeaderViewsCount());
            }, 100);
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup pluginBoardView) {
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(() -> {
                listView.requestFocusFromTouch();
                listView.setSelection(listView.getCount() - listView.getFooterViewsCount() - listView.getHeaderViewsCount());
            }, 100);
        }
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }


    /**
     * Left empty, so tapping a read-receipt state does nothing here.
     */
    @Override
    public void onReadReceiptStateClick(Message message) {
    }


    @Subscribe
    public void refreshBackground(BackgroundRefreshBus busData) {
        setBackground();
    }


    private void setBackground() {
        // getTargetId must parse as an integer for groups, or Integer.valueOf throws a
        // NumberFormatException.
        if ("group".equals(conversationType)) {
            MAppModel.groupDetails(Integer.valueOf(getTargetId()), Userinfo.getInstence().getUserId(), new MAppModel.ModelListener() {
                @Override
                public void sucess(JsonElement element) {
                    if (element.isJsonNull() || !element.isJsonObject()) {
                        return;
                    }
                    JsonElement user_info = element.getAsJsonObject().get("user_info");
                    if (user_info == null || user_info.isJsonNull() || !user_info.isJsonObject()) {
                        return;
                    }
                    String qz_uid = user_info.getAsJsonObject().get("qz_uid").getAsString();
                    String group_id = user_info.getAsJsonObject().get("group_id").getAsString();
                    // Records the group owner's uid under the group id in the shared map that
                    // RongUserInfoEngine exposes.
                    RongUserInfoEngine.getGroupuidMap().put(group_id, qz_uid);
                    JsonElement bg_img = user_info.getAsJsonObject().get("bg_img");
                    if (bg_img == null || bg_img.isJsonNull() || !bg_img.isJsonPrimitive()) {
                        return;
                    }
                    AppUtils.urlToDrawable(bg_img.getAsString(), drawable1 -> {
                        // Alpha 200 of 255 makes the background partly transparent.
                        drawable1.setAlpha(200);
                        viewBack.setBackground(drawable1);
                    });
                }

                @Override
                public void empty(String msg) {

                }

                @Override
                public void error() {

                }
            });
        } else if ("private".equals(conversationType)) {
            MAppModel.getPrivateChatBack(Userinfo.getInstence().getUserId(), getTargetId(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // Only code 200 is handled, and a failure or any other code leaves the current
                    // background.
                    if (200 == jsonObject.get("code").getAsInt()) {
                        JsonElement element = jsonObject.get("res");
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            return;
                        }
                        JsonElement img = element.getAsJsonObject().get("lt_bg_img");
                        if (img == null || img.isJsonNull() || !img.isJsonPrimitive()) {
                            return;
                        }
                        AppUtils.urlToDrawable(img.getAsString(), drawable -> {
                            // A null drawable from the download is ignored.
                            if (drawable != null) {
                                drawable.setAlpha(200);
                                viewBack.setBackground(drawable);
                            }
                        });
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
