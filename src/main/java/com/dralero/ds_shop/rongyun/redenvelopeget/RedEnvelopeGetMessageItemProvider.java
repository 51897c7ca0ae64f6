/*
 * Draws a claimed-envelope notice as a centered row without a portrait in the chat list. bindView
 * chooses one of four phrasings by comparing the current user's id with the message's sender and
 * claimer ids. A tap on the red text opens the details screen for that envelope id. The summary
 * shown in conversation lists is fixed text.
 */
package com.dralero.ds_shop.rongyun.redenvelopeget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.RedEnvelopeDetailsActivity;
import com.dralero.ds_shop.user.Userinfo;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/** 展示红包被领取后的消息条目 */
@ProviderTag(messageContent = RedEnvelopeGetMessage.class, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class RedEnvelopeGetMessageItemProvider extends IContainerItemProvider.MessageProvider<RedEnvelopeGetMessage> {

    /**
     * Holds the views looked up once in newView.
     */
    class ViewHolder {
        LinearLayout message;
        TextView tvRed;
        TextView tvText;
        boolean longClick;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_redenvelope_get, null);

        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.rc_message);
        holder.tvRed = view.findViewById(R.id.tvRed);
        holder.tvText = view.findViewById(R.id.tvText);
        // bindView reads the holder back through getTag, so it must receive a view made by
        // newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RedEnvelopeGetMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // The self-claim case must be tested first. Otherwise a user who claims their own envelope
        // would fall into the next branch. Either id may be null here, and they are compared
        // as strings with the current user id.
        if(String.valueOf(Userinfo.getInstence().getUserId()).equals(content.getSendId()) && String.valueOf(Userinfo.getInstence().getUserId()).equals(content.getAcceptId())){
            holder.tvText.setText("你领取了自己的");
        }else if (String.valueOf(Userinfo.getInstence().getUserId()).equals(content.getSendId())) {
            // Example: current user 5, sendId "5", acceptId "9" and acceptName "X" gives "X领取了你的".
            holder.tvText.setText(content.getAcceptName() + "领取了你的");
        }else if (String.valueOf(Userinfo.getInstence().getUserId()).equals(content.getAcceptId())) {
            holder.tvText.setText("你领取了" + content.getSendName() + "的");
        }else {
            // Neither id matches the current user; a null name is printed as "null" by string
            // concatenation.
            holder.tvText.setText(content.getAcceptName() + "领取了" + content.getSendName() + "的");
        }

        // Set again on every bind, so a recycled row opens the envelope of the message it now
        // shows.
        holder.tvRed.setOnClickListener(v1 -> {
            startActivity(content);
        });
    }

    /**
     * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. direction
     * is "SEND" whichever side the current user is on.
     */
    private void startActivity(RedEnvelopeGetMessage content) {
        Intent intent = new Intent(MyApplication.getAppContext(), RedEnvelopeDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("red_id", content.getRedId());
        bundle.putString("direction", "SEND");
        intent.putExtras(bundle);
        MyApplication.getAppContext().startActivity(intent);
    }

    /**
     * 设置消息体的摘要
     * @param message 消息体
     * @return 摘要
     */
    @Override
    public Spannable getContentSummary(RedEnvelopeGetMessage message) {
        // Same text for every message, whatever its fields.
        return new SpannableString("这是一条自定义消息CustomizeMessage" );//返回摘要
    }

    /**
     * Taps elsewhere on the row do nothing; only tvRed reacts.
     */
    @Override
    public void onItemClick(View view, int i, RedEnvelopeGetMessage content, UIMessage message) {
    }
}
