/*
 * Renders CouponMessage bubbles in the Rong IM chat list and lets the user claim the coupon by
 * tapping one. newView inflates the layout and caches its views in a ViewHolder tag, which
 * bindView fills from the message. onItemClick sends the claim request and shows a loading dialog
 * until the reply. It then shows a text dialog that closes itself after three seconds. Both
 * dialogs use the Context from the latest newView call, which must be an AppCompatActivity.
 */
package com.dralero.ds_shop.rongyun.coupon;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/*
 * 自定义消息展示界面
 * 以及自定义消息界面点击事件，长按事件
 * 必须继承IContainerItemProvider.MessageProvider<CouponMessage>
 */
@ProviderTag(messageContent = CouponMessage.class, showPortrait = true)
public class CouponMessageItemProvider extends IContainerItemProvider.MessageProvider<CouponMessage> {
    /**
     * Overwritten by each newView call; later dialogs are shown on the most recent one.
     */
    private Context context;
    private String targetId;
    /**
     * The loading dialog currently shown, or null when none is shown; showLoading checks it so
     * loading dialogs do not stack.
     */
    private BaseDialog dialog;
    //弹窗自动关闭的倒计时
    CountDownTimer timer;

    /**
     * 初始化 自定义消息界面，配置自定义消息界面内容
     * 布局文件写入到这里
     *
     * @param context
     * @param parent
     * @return
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        // showLoading and showDialog cast this to AppCompatActivity, so a different Context fails
        // with ClassCastException when the user taps.
        this.context = context;
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_coupon, null);
        ViewHolder holder = new ViewHolder();
        holder.constrainLayout = view.findViewById(R.id.constrainLayout);
        holder.tvMoney = view.findViewById(R.id.tvMoney);
        holder.tvLimit = view.findViewById(R.id.tvLimit);
        holder.tvYxq = view.findViewById(R.id.tvYxq);
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定数据到界面
     *
     * @param v
     * @param position
     * @param content
     * @param message
     */
    @Override
    public void bindView(View v, int position, CouponMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        targetId = message.getTargetId();
        holder.tvMoney.setText(content.getMoney());
        holder.tvLimit.setText(content.getTitle());
        // Converts seconds to milliseconds before formatting; for example, 1500 becomes 1500000.
        holder.tvYxq.setText(DateTimeUtil.formatDateTime(content.getEndTime() * 1000L));
    }

    /**
     * 这个是聊天记录界面上方，显示的消息概述 展示的文字
     *
     * @param data
     * @return
     */
    @Override
    public Spannable getContentSummary(CouponMessage data) {
        // The same fixed text for every coupon message, whatever its fields.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    /**
     * 消息点击事件
     *
     * @param view
     * @param position
     * @param content
     * @param message
     */
    @Override
    public void onItemClick(View view, int position, CouponMessage content, UIMessage message) {//消息点击事件
        // The coupon's vip_id is the only field sent when claiming.
        String id = content.getVip_id();
        getYhq(id);
    }

    //领取优惠券
    private void getYhq(String vip_id) {
        showLoading();
        MAppModel.getYHQ(String.valueOf(Userinfo.getInstence().getUserId()), vip_id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The loading dialog is hidden before any result dialog, in both success and
                // failure paths.
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                // 200 shows a fixed success text and 201 to 204 show the server's msg. Any other
                // code shows nothing, though loading has already been hidden.
                switch (code) {
                    case 200://领取成功
                        showDialog("领取成功");
                        break;
                    case 201:
                        showDialog(msg);
                        break;
                    case 202:
                        showDialog(msg);
                        break;
                    case 203:
                        showDialog(msg);
                        break;
                    case 204:
                        showDialog(msg);
                        break;
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The dialog closes itself after 3000 ms, and the 1000 ms ticks are ignored. A manual dismiss
     * cancels that dialog's own timer. The timer field holds the latest countdown.
     */
    private void showDialog(String message) {
        DialogUtils.showDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.layout.dialog_onlytextview, (dialogHolder, popupDialog) -> {
            dialogHolder.setText(R.id.tv, message);
            // A one-element array gives both lambdas a shared, mutable handle to this dialog's
            // timer, which is only created after the dismiss listener is registered.
            final CountDownTimer[] ownTimer = new CountDownTimer[1];
            popupDialog.setOnDissmissListener(() -> {
                if (null != ownTimer[0]) {
                    ownTimer[0].cancel();
                    // Clears the shared field only if it still points at this dialog's timer, so a
                    // newer dialog's countdown is left intact.
                    if (timer == ownTimer[0]) {
                        timer = null;
                    }
                    ownTimer[0] = null;
                }

            });
            ownTimer[0] = timer = TimerUtils.countDown(3000, 1000, new TimerUtils.CountDownTimerListener() {
                @Override
                public void onFinish() {
                    popupDialog.dismiss();
                    // Same check as in the dismiss listener, so a dialog that finishes late cannot
                    // clear a newer dialog's timer.
                    if (timer == ownTimer[0]) {
                        timer = null;
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            });
        });
    }


    private void showLoading() {
        if (null == dialog) {
            dialog = DialogUtils.showLoading(((AppCompatActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Resetting to null lets the next showLoading open a fresh dialog.
     */
    private void hideLoading() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    class ViewHolder {
        boolean longClick;
        ConstraintLayout constrainLayout;
        TextView tvMoney;
        TextView tvLimit;
        TextView tvYxq;

        private ViewHolder() {
        }
    }
}
