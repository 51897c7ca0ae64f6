/*
 * Bottom dialog that either collects a six-digit payment password or, when none is set, offers a
 * button to open PayManagerActivity. convertView picks the branch from Userinfo. In the password
 * branch, a three-column keypad grid feeds pwdNumb, which mirrors each digit into six masked
 * cells. Filling the sixth digit dismisses the dialog and passes the string to PayForListener. The
 * keypad panel is shown and hidden by a slide animation whose end callback flips its visibility.
 */
package com.dralero.ds_shop.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.view.activity.PayManagerActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;
import com.dralero.ds_shop.widget.dialogfragment.ViewHolder;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 支付密码输入对话框；未设置支付密码时引导去设置
 */
public class PayPwdDialog extends BaseDialog{

    /**
     * Six display slots, one per digit; a non-empty entry renders as a dot, so the digit text
     * itself is never shown.
     */
    private List<String> pwdList;
    private BaseQuickAdapter<String, BaseViewHolder> pwdAdapter;
    private BaseQuickAdapter<Integer, BaseViewHolder> keyBordAdapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewKeybord;
    private LinearLayout myKeybord;
    private PayForListener listener;

    /**
     * Typed digits in order; created only in the password branch, so keypad handling assumes that
     * branch ran.
     */
    private StringBuilder pwdNumb;

    /**
     * Stores isFull in the arguments and marks the dialog to be shown from the bottom.
     */
    public static PayPwdDialog newInstance(boolean isFull) {
        PayPwdDialog dialog = new PayPwdDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFull",isFull);
        dialog.setArguments(bundle);
        dialog.setShowBottom(true);
        return dialog;
    }

    public PayPwdDialog setPayforListener(PayForListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        myKeybord = holder.getView(R.id.myKeybord);
        // With a password set, builds the entry UI; otherwise shows only the go-to-settings
        // layout, and no adapters or buffer are created.
        if (Userinfo.getInstence().isPayPwdSetting()) {
            holder.getView(R.id.layoutGosetting).setVisibility(View.GONE);
            holder.getView(R.id.layoutPayPwd).setVisibility(View.VISIBLE);
            myKeybord.setVisibility(View.VISIBLE);
            holder.getView(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            holder.getView(R.id.tvForgetPayPwd).setOnClickListener(onClickListener);
            // Only acts while the keypad is visible, so this arrow can hide the keypad but never
            // show it.
            holder.getView(R.id.ivXiala).setOnClickListener(v -> {
                if (myKeybord.getVisibility() == View.VISIBLE) showKeybordDialog();

            });
            recyclerViewKeybord = holder.getView(R.id.recyclerViewKeybord);
            recyclerView = holder.getView(R.id.recyclerView);
            pwdNumb = new StringBuilder();
            initRecyclerView();
            initRecyclerViewKeyBord();
        } else {
            holder.getView(R.id.layoutGosetting).setVisibility(View.VISIBLE);
            holder.getView(R.id.layoutPayPwd).setVisibility(View.GONE);
            myKeybord.setVisibility(View.GONE);
            holder.getView(R.id.ivDismiss).setOnClickListener(v -> dialog.dismiss());
            holder.getView(R.id.btnGoSetting).setOnClickListener(onClickListener);
        }
    }

    /**
     * Seeds six empty strings so the grid always has exactly six cells for setData to replace by
     * index.
     */
    private void initRecyclerView() {
        pwdList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            pwdList.add("");
        }
        pwdAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlytext, pwdList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv = helper.getView(R.id.tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext, 50);
                tv.setBackgroundResource(R.color.colorWhite);
                if (!TextUtils.isEmpty(item)) {
                    tv.setText("●");
                } else {
                    tv.setText("");
                }
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.setAdapter(pwdAdapter);
        // Gives each cell 1dp on the right, top and bottom, and the first cell a left edge too, so
        // shared borders stay 1dp wide.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                if (position == 0) decoration.left = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                return decoration;
            }
        });
        // Tapping a cell reopens the keypad only when it is hidden.
        pwdAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (View.GONE == myKeybord.getVisibility()) {
                showKeybordDialog();
            }
        });
    }

    private void initRecyclerViewKeyBord() {
        List<Integer> ints = new ArrayList<>();
        // Builds items 1–9, 10, 0, 12: position 9 holds a blank 10 key, position 10 holds 0, and
        // position 11 holds 12, the backspace key.
        for (int i = 0; i < 12; i++) {
            if (i == 10) {
                ints.add(0);
            } else {
                ints.add(i + 1);
            }
        }
        keyBordAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_recyclerview_keybordpwd, ints) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                TextView tv = helper.getView(R.id.tv);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                RelativeLayout relbg = helper.getView(R.id.rel);
                // Item 10 is the blank filler key and gets only the gray background.
                if (item == 10) {
                    tv.setText("");
                    relbg.setBackgroundResource(R.color.colorCDCDCD);
                } else if (item == 12) {
                    tv.setText("");
                    relbg.setBackgroundResource(R.color.colorCDCDCD);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_huitui, 0, 0, 0);
                } else {
                    tv.setText(String.valueOf(item));
                }
            }
        };
        recyclerViewKeybord.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewKeybord.setAdapter(keyBordAdapter);
        recyclerViewKeybord.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorCDCDCD);
                // Adds a right border except in the last column, bottom borders for the first
                // three rows, and a top border for the first row, forming grid lines.
                if ((position + 1) % 3 != 0) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                if (position < 9) {
                    decoration.bottom = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                if (position < 3) {
                    decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                return decoration;
            }
        });
        // Passes both the position, which marks the special keys, and the item value, which is the
        // digit to append.
        keyBordAdapter.setOnItemClickListener((adapter, view, position) -> {
            pwdNumb(position, keyBordAdapter.getItem(position));
        });
    }

    /**
     * Dispatches on the key position, not the value. Position 9 (the blank key) is ignored,
     * position 11 deletes, and any other position appends its value.
     */
    private void pwdNumb(int key, int number) {
        if (9 == key) return;
        if (11 == key) {
            //删除
            if (pwdNumb.length() == 0) return;
            pwdNumb.deleteCharAt((pwdNumb.length() - 1));//删除最后一位
            // Rewrites all six slots after deleting. For example, with "123" left the slots become
            // 1,2,3 and then three blanks, which clears the removed digit's dot.
            for (int i = 0; i < 6; i++) {
                if (pwdNumb.length() > i) {
                    pwdAdapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
                } else {
                    pwdAdapter.setData(i, "");
                }
            }
        } else {
            // Ignores input once six digits are held.
            if (pwdNumb.length() >= 6) return;
            pwdNumb.append(number);//追加
            for (int i = 0; i < pwdNumb.length(); i++) {
                pwdAdapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
            }
            // The sixth digit ends entry: the dialog closes first, then the listener gets the full
            // string, e.g. "123456".
            if (pwdNumb.length() == 6) {
                dismiss();
                if (listener != null) {
                    listener.payFor(pwdNumb.toString());
                }
            }
        }

    }

    /**
     * Shared by the forgot-password link and the go-setting button; both open PayManagerActivity.
     */
    View.OnClickListener onClickListener = v -> {
        Objects.requireNonNull(getContext()).startActivity(new Intent(getContext(), PayManagerActivity.class));
    };

    /**
     * Picks the slide-in animation when the keypad is hidden and the slide-out one otherwise; the
     * visibility itself changes only after the animation ends.
     */
    private void showKeybordDialog() {
        if (View.GONE == myKeybord.getVisibility()) {
            pingyi(myKeybord, R.anim.pushwindow_bottom_in);
        } else {
            pingyi(myKeybord, R.anim.pushwindow_bottom_out);
        }
    }

    private void pingyi(final View view, int animaId) {
        Animation down_in_window = AnimationUtils.loadAnimation(getContext(), animaId);
        view.startAnimation(down_in_window);
        down_in_window.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Toggles visibility rather than setting it, so each animation run flips the panel's
            // state exactly once.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (View.GONE == view.getVisibility()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_pay_password;
    }

    /**
     * Receives the six-digit password once entry completes.
     */
    public interface PayForListener {
        void payFor(String pwd);
    }
}
