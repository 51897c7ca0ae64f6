/*
 * Renders ShareMessage chat bubbles in the RongCloud conversation view and opens the shared item
 * when a bubble is tapped. newView inflates the bubble layout and stores a ViewHolder in the
 * view's tag. bindView reuses that holder to fill in the title, text and picture. onItemClick
 * turns the message's id and type into extras for FindDetailsActivity.
 */
package com.dralero.ds_shop.rongyun.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = ShareMessage.class, showPortrait = true)
public class ShareMessageItemProvider extends IContainerItemProvider.MessageProvider<ShareMessage> {


    class ViewHolder {
        ConstraintLayout constrainLayout;//背景
        TextView tvTitle;//标题
        TextView tvContent;//内容
        ImageView ivPic;//图标
        boolean longClick;
    }

    /**
     * Overwritten with the conversation target of whichever message was bound most recently.
     */
    private String targetId;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_share, null);
        ViewHolder holder = new ViewHolder();
        holder.constrainLayout = view.findViewById(R.id.constrainLayout);
        holder.tvTitle = view.findViewById(R.id.tvTitle);
        holder.tvContent = view.findViewById(R.id.tvContent);
        holder.ivPic = view.findViewById(R.id.ivPic);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ShareMessage content, UIMessage message) {
        // Relies on the holder that newView stored as the view's tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        targetId = message.getTargetId();

        holder.tvTitle.setText(content.getMsgTitle());
        holder.tvContent.setText(content.getMsgContent());
        GlideUtils.setBackgroudCircular(holder.ivPic, content.getPicUrl(), 5);
    }

    @Override
    public Spannable getContentSummary(ShareMessage data) {
        // Returns the same fixed text for every share message; the data argument is not read.
        return new SpannableString("这是一条自定义消息ShareMessage");
    }

    @Override
    public void onItemClick(View view, int position, ShareMessage content, UIMessage message) {
        Intent intent = new Intent(MyApplication.getAppContext(), FindDetailsActivity.class);
        Bundle bundle = new Bundle();
        // shareId and shareType must be decimal integer strings; otherwise Integer.valueOf throws
        // NumberFormatException, including when either one is null.
        bundle.putInt("id", Integer.valueOf(content.getShareId()));
        bundle.putInt("type", Integer.valueOf(content.getShareType()));
        bundle.putString("title", content.getMsgTitle());
        intent.putExtras(bundle);
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }
}
