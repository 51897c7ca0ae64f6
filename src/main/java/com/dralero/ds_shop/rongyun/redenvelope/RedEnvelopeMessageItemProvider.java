/*
 * Shows red-envelope chat messages in a RongIM conversation and runs the claim flow when one is
 * tapped. newView inflates the bubble and caches its views in a ViewHolder, and bindView picks the
 * bubble background from the message direction and claimed flag. onItemClick decides, from the
 * current user, the group owner and the sender, whether to ask the server about the envelope, open
 * the details screen directly or show a short refusal dialog. A server status check leads to an
 * open dialog whose button grabs the envelope; on success a claim notice goes to the sender only
 * and the details activity opens.
 */
package com.dralero.ds_shop.rongyun.redenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeDetailsActivity;
import com.dralero.ds_shop.rongyun.redenvelopeget.RedEnvelopeGetMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.AwardRotateAnimation;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 *自定义消息显示
 */
@ProviderTag(messageContent = RedEnvelopeMessage.class, showPortrait = true)
public class RedEnvelopeMessageItemProvider extends IContainerItemProvider.MessageProvider<RedEnvelopeMessage>{

    /**
     * Per-row cache of the inflated views, stored as the view tag in newView and read back in
     * bindView.
     */
    class ViewHolder {
        LinearLayout message;
        TextView tvContent;
        TextView tvLingqu;
        boolean longClick;
    }

    /**
     * Overwritten by every bindView call, so it holds the target of whichever item was bound last,
     * not necessarily the one later clicked.
     */
    private String targetId;

    /**
     * 新建View
     *
     * @param context View 对应的 Context 对象
     * @param group ViewGroup
     * @return View 创建的view
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // No parent is passed, so the layout's root layout parameters are not applied at inflation
        // time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_redenvelope, null);
        RedEnvelopeMessageItemProvider.ViewHolder holder = new RedEnvelopeMessageItemProvider.ViewHolder();
        holder.message = view.findViewById(R.id.rc_message);
        holder.tvContent = view.findViewById(R.id.tvContent);
        holder.tvLingqu = view.findViewById(R.id.tvLingqu);
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定view数据
     *
     * @param view 与数据绑定的 View
     * @param i view的position
     * @param content content对象
     * @param message
     */
    @Override
    public void bindView(View view, int i, RedEnvelopeMessage content, UIMessage message) {
        RedEnvelopeMessageItemProvider.ViewHolder holder = (RedEnvelopeMessageItemProvider.ViewHolder) view.getTag();
        targetId = message.getTargetId();
        // Four backgrounds: right-side for sent messages, left-side for received ones, each with a
        // pressed variant when getLingqu() returns exactly 1 (any other value uses the normal
        // variant).
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if(1 == content.getLingqu()){
                holder.message.setBackgroundResource(R.drawable.icon_rong_itemback_right_pressed);
            }else{
                holder.message.setBackgroundResource(R.drawable.icon_rong_itemback_right);
            }
        } else {
            if(1 == content.getLingqu()){
                holder.message.setBackgroundResource(R.drawable.icon_rong_itemback_left_pressed);
            }else{
                holder.message.setBackgroundResource(R.drawable.icon_rong_itemback_left);
            }
        }
        // The bubble text is the envelope's blessing only; the claim label view is looked up but
        // not changed here.
        holder.tvContent.setText(content.getBlessing());
    }

    /**
     * 获取消息摘要
     *
     * @param redEnvelopeMessage
     * @return
     */
    @Override
    public Spannable getContentSummary(RedEnvelopeMessage redEnvelopeMessage) {
        // The list summary is a fixed string and ignores the message's own content.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    /**
     * 自定义消息点击事件
     *
     * @param view item的View
     * @param i	item的position索引
     * @param content item内容对象
     * @param message
     */
    @Override
    public void onItemClick(View view, int i, RedEnvelopeMessage content, UIMessage message) {
        //群主自己  领取自己发的  查询一下抢完没
        //群主别人   收自己的  查询抢完  无法领取  弹框
        //别人群主  别人   抢完没？无法领取
        if(content.getGroupOwnerId() == Userinfo.getInstence().getUserId()){
            // When the current user is the group owner, both directions query the server.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                queryRedEnvelope(view.getContext(), content, message);
            }else{
                queryRedEnvelope(view.getContext(), content, message);
            }
        }else{
            // A non-owner who sent the envelope skips the server check and goes straight to the
            // details screen.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                startActivity(content, message);
            }else{
                // The owner id is a number while sendId is a String, so the id is converted before
                // comparing; for example owner 42 matches sendId "42".
                if(String.valueOf(content.getGroupOwnerId()).equals(content.getSendId())){
                    queryRedEnvelope(view.getContext(), content, message);
                }else{
                    // Received envelopes from members other than the owner cannot be claimed by a
                    // non-owner; a refusal dialog is shown instead.
                    DialogUtils.showDialog(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), R.layout.dialog_cannot_getred, true, (holder, dialog) -> {
                        // The refusal dialog closes itself after 2000 ms.
                        new Handler().postDelayed(dialog::dismiss,1000*2);
                    });
                }
            }
        }
    }

    /**
     * 领取红包
     * 判断红包是否可领取，
     * 并进行操作
     * @param context
     * @param redEnvelopeMessage
     * @param message
     */
    private void queryRedEnvelope(Context context, RedEnvelopeMessage redEnvelopeMessage, UIMessage message) {
        // The context must be an AppCompatActivity for this cast and the dialog fragment manager
        // to work.
        BaseDialog dialog = DialogUtils.showLoading(((AppCompatActivity) context).getSupportFragmentManager());
        // Asks the server whether this user may claim the envelope; the loading dialog is
        // dismissed first in both the success and the failure callback.
        MAppModel.queryRed(Userinfo.getInstence().getUserId(), redEnvelopeMessage.getId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                dialog.dismiss();
                // Both "code" and "msg" must be present in the response, otherwise the getters
                // throw before any branch runs.
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                // 200 leads to the open dialog, 201 and 204 to an info dialog with a fixed
                // message, 202 straight to details, and any other code shows the server's msg as a
                // toast.
                if(200 == code){
                    //领取红包
                    showRedDialog(context, redEnvelopeMessage, message);
                }else if(201 == code){
                    //红包已过期
                    showDialog(context, redEnvelopeMessage, message, "红包已过期");
                }else if(202 == code){
                    //你已领取此红包
                    startActivity(redEnvelopeMessage, message);
                }else if(204 == code){
                    //红包已领完
                    showDialog(context, redEnvelopeMessage, message, "收慢了，红包抢完了");
                }else{
                    ToastUtils.show(msg);
                }
            }
            @Override
            public void onFail(String e) {
                dialog.dismiss();
                ToastUtils.show(e);
            }
        });
    }

    /**
     * Reuses the open-envelope layout as a read-only notice: the open button is hidden, the
     * blessing line shows the given text and the see-details link is made visible.
     */
    private void showDialog(Context context, RedEnvelopeMessage redEnvelopeMessage, UIMessage message, String format){
        DialogUtils.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.layout.dialog_redopen, (holder, dialog) -> {
            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), redEnvelopeMessage.getSendAvatar(), 5);
            holder.setText(R.id.tvNick, redEnvelopeMessage.getSendName());
            // Closing only dismisses the dialog; nothing is sent to the server.
            holder.getView(R.id.tvClose).setOnClickListener(view1 -> {dialog.dismiss();});
            holder.getView(R.id.tvOpen).setVisibility(View.GONE);
            TextView tvBlessing = holder.getView(R.id.tvBlessing);
            TextView tvSeeLucky  = holder.getView(R.id.tvSeeLucky);
            tvBlessing.setText(format);
            tvSeeLucky.setVisibility(View.VISIBLE);
            // The link opens details before dismissing, so the activity launch does not depend on
            // the dialog staying alive.
            tvSeeLucky.setOnClickListener(view1 -> {
                startActivity(redEnvelopeMessage, message);
                dialog.dismiss();
            });
        });
    }

    /**
     * Same layout as showDialog but with the open button visible; the see-details link starts
     * hidden unless the layout shows it, and only the 202 and 204 results reveal it.
     */
    private void showRedDialog(Context context, RedEnvelopeMessage redEnvelopeMessage, UIMessage message){
        DialogUtils.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.layout.dialog_redopen, (holder, dialog) -> {
            GlideUtils.setBackgroudCircular(holder.getView(R.id.ivAvatar), redEnvelopeMessage.getSendAvatar(), 5);
            holder.setText(R.id.tvNick, redEnvelopeMessage.getSendName());
            holder.getView(R.id.tvClose).setOnClickListener(view1 -> {dialog.dismiss();});
            TextView tvBlessing = holder.getView(R.id.tvBlessing);
            TextView tvSeeLucky  = holder.getView(R.id.tvSeeLucky);
            tvSeeLucky.setOnClickListener(view1 -> {
                startActivity(redEnvelopeMessage, message);
                dialog.dismiss();
            });
            TextView tvOpen = holder.getView(R.id.tvOpen);
            tvOpen.setOnClickListener(view2 -> {
                // The rotation repeats indefinitely, so every result branch and onFail must call
                // clearAnimation to stop it.
                AwardRotateAnimation animation = new AwardRotateAnimation();
                animation.setRepeatCount(Animation.INFINITE);
                tvOpen.startAnimation(animation);
                // Start time of the grab request, used below to size the delay before closing.
                long s = System.currentTimeMillis();
                robRed(redEnvelopeMessage.getId(), new AnimationListener() {
                    @Override
                    public void onSucess(int code, double money) {
                        switch (code){
                            // Codes 200 to 205 match robRed's server result, with money meaningful
                            // only for 200.
                            case 200:
                                // Posted so that subscribers refresh user info after money was
                                // credited.
                                EventBus.getDefault().post(new UserInfoBus());
                                //领取了红包
                                sendGetRedMessage(redEnvelopeMessage, message);
                                // The delay equals the request duration: if the response came 300
                                // ms after the tap, the dialog closes and details open 300 ms
                                // later, keeping the spin visible at least that long.
                                long e = System.currentTimeMillis();
                                new Handler().postDelayed(()->{
                                    tvOpen.clearAnimation();
                                    dialog.dismiss();
                                    startActivity(redEnvelopeMessage, message);
                                }, e -s);
                                break;
                            case 201:
                                tvOpen.clearAnimation();
                                ToastUtils.show("未知错误！");
                                break;
                            // Already claimed: the spin stops and the see-details link appears,
                            // while the dialog stays open.
                            case 202:
                                //已领取
                                tvOpen.clearAnimation();
                                tvSeeLucky.setVisibility(View.VISIBLE);
                                break;
                            case 203:
                                tvOpen.clearAnimation();
                                break;
                            // Envelope used up: the blessing text is replaced and the details link
                            // appears.
                            case 204:
                                tvOpen.clearAnimation();
                                tvBlessing.setText("手慢了，红包派完了");
                                tvSeeLucky.setVisibility(View.VISIBLE);
                                //已领完
                                break;
                            case 205:
                                tvOpen.clearAnimation();
                                break;
                            default:
                                tvOpen.clearAnimation();
                                break;
                        }
                    }
                    @Override
                    public void onFail() {
                        tvOpen.clearAnimation();
                    }
                });
            });
        });
    }


    /**
     * 发送抢红包消息通知
     * @param redEnvelopeMessage
     * @param uiMessage
     */
    final void sendGetRedMessage(RedEnvelopeMessage redEnvelopeMessage, UIMessage uiMessage){
        // The claim notice carries the envelope id, the sender's id and name, and the current
        // user's id and nickname.
        RedEnvelopeGetMessage message = RedEnvelopeGetMessage.obtain(redEnvelopeMessage.getId(),
                redEnvelopeMessage.getSendId(),
                redEnvelopeMessage.getSendName(),
                String.valueOf(Userinfo.getInstence().getUserId()),
                Userinfo.getInstence().getUserNickName());

        Message mMessage = Message.obtain(targetId, Conversation.ConversationType.GROUP, message);
        // The single recipient is the envelope's sender, so only that member receives the notice.
        String[] trIds = new String[1];
        trIds[0] = redEnvelopeMessage.getSendId();
        // Sent to the clicked message's own conversation type and target, not to targetId; all
        // three callbacks do nothing, so send errors are not reported.
        RongIM.getInstance().sendDirectionalMessage(uiMessage.getConversationType(), uiMessage.getTargetId(), message, trIds, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {}
            @Override
            public void onSuccess(Message message) {}
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) { }
        });
    }


    /**
     * 跳转详情界面
     * @param content
     * @param message
     */
    final void startActivity(RedEnvelopeMessage content, UIMessage message){
        // Started from the application context, which is why the new-task flag is required by
        // Android.
        Intent intent = new Intent(MyApplication.getAppContext(), RedEnvelopeDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("red_id", content.getId());
        // The details screen receives the envelope id and "SEND" for outgoing messages or "GET"
        // for incoming ones.
        bundle.putString("direction", message.getMessageDirection() == Message.MessageDirection.SEND ? "SEND":"GET");
        intent.putExtras(bundle);
        MyApplication.getAppContext().startActivity(intent);
    }


    /**
     * Callback from robRed to the open dialog: onSucess gets every server code, onFail network or
     * request errors.
     */
    interface AnimationListener{
        void onSucess(int code, double money);
        void onFail();
    }

    /**
     * Posts the grab request for the current user and forwards the result to the listener.
     */
    private void robRed(String redId, AnimationListener listener) {
        MAppModel.robRed(Userinfo.getInstence().getUserId(), redId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The code is read before the null check, so a missing "code" field throws even
                // when no listener is given.
                int code = jsonObject.get("code").getAsInt();
                if(listener == null)return;
                if(200 == code){
                    // "res" is read only for code 200 as the amount; other codes pass 0.00.
                    double money = jsonObject.get("res").getAsDouble();
                    listener.onSucess(code,money);
                }else{
                    listener.onSucess(code,0.00);
                }
            }
            @Override
            public void onFail(String e) {
                if(listener != null){
                    listener.onFail();
                }
                // The error text is shown even when there is no listener.
                ToastUtils.show(e);
            }
        });
    }

}
