package com.dralero.ds_shop.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.bean.MainOneListBean;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.rongyun.RongUserInfoEngine;
import com.dralero.ds_shop.rongyun.coupon.CouponMessage;
import com.dralero.ds_shop.rongyun.personalcard.PersonalCardMessage;
import com.dralero.ds_shop.rongyun.share.ShareMessage;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MainOneConversationAdapter extends DuoUserAdapter<MainOneListBean.GzBean> {
    private ConversationAdapterListener listener;

    public void setListener(ConversationAdapterListener listener) {
        this.listener = listener;
    }

    public MainOneConversationAdapter(Context context) {
        super(context, R.layout.item_recyclerview_homechat_slide);
    }

    @Override
    public void convert(ViewHolder helper, int position, MainOneListBean.GzBean bean) {

        TextView tvAddChatGroup = helper.getView(R.id.tvAddChatGroup);
        TextView tvTop = helper.getView(R.id.tvTop);
        TextView tvDelete = helper.getView(R.id.tvDelete);
        tvTop.setText(bean.isTop() ? "取消置顶" : "置顶");

        tvAddChatGroup.setOnClickListener(v -> {
            if (null != listener) {
                listener.addChatGroup(bean);
            }
        });

        tvTop.setOnClickListener(v -> {
            if (null != listener) {
                listener.top(bean);
            }
        });

        tvDelete.setOnClickListener(v -> {
            if (null != listener) {
                listener.delete(bean);
            }
        });


        TextView tvShop = helper.getView(R.id.tvShop);
        if (bean.isNoGZ()) {
            tvShop.setVisibility(View.GONE);
        } else {
            tvShop.setVisibility(View.VISIBLE);
            tvShop.setOnClickListener(v -> {
                Intent intent1 = new Intent(mContext, MerchantShopActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("sj_id", bean.getSj().getId());
                bundle1.putInt("sj_uid", bean.getUser_id());
                bundle1.putString("avatar", bean.getSj().getImg());
                bundle1.putString("goodsName", bean.getSj().getShop_name());
                bundle1.putString("goodsDesc", bean.getSj().getFwzz());
                bundle1.putString("goodsPhone", bean.getSj().getMobile());
                intent1.putExtras(bundle1);
                mContext.startActivity(intent1);
            });
        }


        UserInfo userInfo = RongUserInfoEngine.getUserInfoMap().get(bean.getUser_id() + "");
        if (userInfo != null) {
            ImageView ivAvatar = helper.getView(R.id.ivAvatar);
            String portraitUri = userInfo.getPortraitUri().toString();
            GlideUtils.setBackgroudCircular(ivAvatar, portraitUri, 5);
            helper.setText(R.id.tvName, userInfo.getName());
        } else {
            RongUserInfoEngine.getUserInfoInSerVer(bean.getUser_id() + "");
        }

        helper.getView(R.id.ivTop).setVisibility(bean.isTop() ? View.VISIBLE : View.GONE);

        TextView tvUnreadNumb = helper.getView(R.id.tvUnreadNumb);
        Conversation conversation = bean.getConversation();
        if (conversation != null) {
            TextView tvMsg = helper.getView(R.id.tvMsg);
            setChatItem(tvMsg, bean.getConversation(), userInfo != null ? userInfo.getName() : "");
            int unreadMessageCount = bean.getConversation().getUnreadMessageCount();
            if (unreadMessageCount > 0) {
                if (unreadMessageCount > 99) {
                    tvUnreadNumb.setText("99+");
                } else {
                    tvUnreadNumb.setText(String.valueOf(unreadMessageCount));
                }
                tvUnreadNumb.setVisibility(View.VISIBLE);
            } else {
                tvUnreadNumb.setVisibility(View.GONE);
            }
        } else {
            helper.setText(R.id.tvMsg, "");
            tvUnreadNumb.setVisibility(View.GONE);
        }

        long time = bean.getConversation() != null ? bean.getConversation().getReceivedTime() : bean.getAtime();
        helper.setText(R.id.tvTime, DateTimeUtil.formatDayOfTime(time));
    }

    private void setChatItem(TextView tvContent, Conversation mCallConversationList, String userName) {
        if (mCallConversationList.getLatestMessage() != null) {
            if (mCallConversationList.getLatestMessage() instanceof PersonalCardMessage) {
                tvContent.setText("[个人名片]：" + ((PersonalCardMessage) mCallConversationList.getLatestMessage()).getSearch_name());
            } else if (mCallConversationList.getLatestMessage() instanceof LocationMessage) {
                tvContent.setText("位置信息");
            } else if (mCallConversationList.getLatestMessage() instanceof ImageMessage) {
                tvContent.setText("图片");
            } else if (mCallConversationList.getLatestMessage() instanceof VoiceMessage) {
                tvContent.setText("语音");
            } else if (mCallConversationList.getLatestMessage() instanceof RichContentMessage) {
                tvContent.setText("图文信息");
            } else if (mCallConversationList.getLatestMessage() instanceof FileMessage) {
                tvContent.setText("文件");
            } else if (mCallConversationList.getLatestMessage() instanceof TextMessage) {
                tvContent.setText(mCallConversationList.getLatestMessage().getSearchableWord() != null ? ((TextMessage) (mCallConversationList.getLatestMessage())).getSearchableWord().get(0) : "");
            } else if (mCallConversationList.getLatestMessage() instanceof VoiceMessage) {
                tvContent.setText("[音视频通话]");
            } else if (mCallConversationList.getLatestMessage() instanceof CallSTerminateMessage) {
                CallSTerminateMessage callSTerminateMessage = (CallSTerminateMessage) mCallConversationList.getLatestMessage();
                if (RongCallCommon.CallMediaType.AUDIO == callSTerminateMessage.getMediaType()) {
                    tvContent.setText("[音频通话]");
                } else if (RongCallCommon.CallMediaType.VIDEO == callSTerminateMessage.getMediaType()) {
                    tvContent.setText("[视频通话]");
                }
            } else if (mCallConversationList.getLatestMessage() instanceof RecallNotificationMessage) {
                if (String.valueOf(Userinfo.getInstence().getUserId()).equals(mCallConversationList.getSenderUserId())) {
                    tvContent.setText("你撤回一条消息");
                } else {
                    tvContent.setText("\"" + userName + "\"" + "撤回一条消息");
                }

            } else if (mCallConversationList.getLatestMessage() instanceof CouponMessage) {
                tvContent.setText("[优惠券]");
            } else if (mCallConversationList.getLatestMessage() instanceof ShareMessage) {
                ShareMessage shareMessage = (ShareMessage) mCallConversationList.getLatestMessage();
                tvContent.setText(String.format("[链接]%s", shareMessage.getMsgTitle()));
            } else {
                tvContent.setText("");
            }
        } else {
            tvContent.setText("");
        }
    }


    public interface ConversationAdapterListener {

        /**
         * 置顶 取消置顶
         */
        void top(MainOneListBean.GzBean bean);

        /**
         * 加入群聊
         */
        void addChatGroup(MainOneListBean.GzBean bean);

        /**
         * 删除
         */
        void delete(MainOneListBean.GzBean bean);
    }


}
