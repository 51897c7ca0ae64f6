/*
 * Runs the payment-password screen: six digits typed on an in-page numeric keypad show as masked
 * dots, then a second six-digit entry is collected. With no stored password, or with type
 * "forget", the two entries must match, and a dialog then asks for a verification code requested
 * for the user's phone before the new password is submitted. Otherwise the first entry is the
 * current password and the second the new one, and both go to the change endpoint. Whether
 * btnComfig is visible decides which buffer a key press fills. A successful request posts
 * UserInfoBus, but the page closes only when a UserInfoRefreshBus event arrives.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.bus.UserInfoRefreshBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
支付密码管理
*/
public class PayPasswordActivity extends BasicActivity {
    @BindView(R.id.ivClose)
    ImageView ivClose;//关闭
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewKeybord)
    RecyclerView recyclerViewKeybord;
    @BindView(R.id.ivXiala)
    ImageView ivXiala;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    @BindView(R.id.myKeybord)
    LinearLayout myKeybord;

    private BaseQuickAdapter<Integer, BaseViewHolder> keyBordAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> pwdAdapter;
    /**
     * Six display slots shared by both entry phases; a non-empty slot renders as a dot and an
     * empty one as a blank.
     */
    private List<String> pwdList;
    /**
     * pwdNumb holds the first entry; pwdNumbAgain is created only when pwdNumb reaches six digits,
     * so it is null before then.
     */
    private StringBuffer pwdNumb, pwdNumbAgain;//存放密码

    /**
     * Set on each successful code request and cancelled by both dialog buttons and in onDestroy.
     */
    private CountDownTimer downTimer;//计时器
    //类型 找回密码=forget
    private String type = null;

    @Override
    protected void init() {
        // Registration lets refresh close the page; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Missing extras or a missing key leave type null, which selects the set or change flow
        // instead of forget.
        type = (getIntent().getExtras() != null ? getIntent().getExtras().getString("type", null) : null);
    }

    @Override
    protected void initView() {
        ivClose.setOnClickListener(view -> {
            finish();
        });
        // Title priority: no stored password means "set", even if type is "forget". This check
        // treats null or an empty string as "no password", as the confirm button and pwdNumb do.
        if (Userinfo.getInstence().getUser().getDeal_pwd() == null || TextUtils.isEmpty(Userinfo.getInstence().getUser().getDeal_pwd())){
            tv1.setText("设置密码");
            tv2.setText("请输入支付密码");
        }else if (type!=null&&"forget".equals(type)){
            tv1.setText("忘记密码");
            tv2.setText("请输入新支付密码");
        }else {
            tv1.setText("修改密码");
            tv2.setText("请输入当前支付密码");
        }

        // Must exist before any key press, since a digit key appends to it.
        pwdNumb = new StringBuffer();
        initList();
        initRecyclerView();
        initRecyclerViewKeyBord();

        // Opens the keypad if it is GONE, otherwise starts sliding it out.
        showKeybordDialog();

        ivXiala.setOnClickListener(view -> {
            // The arrow only collapses the keypad; tapping the password slots is what opens it
            // again.
            if (myKeybord.getVisibility() == View.VISIBLE) {
                showKeybordDialog();
            }
        });

        /**
         * 点击按钮
         */
        btnComfig.setOnClickListener(view -> {
            // Collapses an open keypad before the entries are checked.
            if (myKeybord.getVisibility() == View.VISIBLE) {
                showKeybordDialog();
            }
            //设置密码 不用输入初始密码
            //忘记密码 不用输入老密码
            if (Userinfo.getInstence().getUser().getDeal_pwd() == null || TextUtils.isEmpty(Userinfo.getInstence().getUser().getDeal_pwd())
                || (type!=null&&"forget".equals(type))
            ){
                // pwdNumb always has six digits once the button is showing, so equality also means
                // the second entry is complete; for example 123456 against 12345 fails here.
                if (pwdNumb.toString().equals(pwdNumbAgain.toString())) {
                    showYzm();//弹框输入验证码设置密码
                }else {
                    toastShort("两次输入密码不一致！！");
                }
            }else {
                // In the change flow the buffers are different passwords, so only the new one's
                // length is checked.
                if (pwdNumbAgain.length() < 6) {
                    toastShort("请输入6位新密码");
                    return;
                }
                alterPwd();//修改密码接口
            }
        });
    }

    //初始化支付密码
    private void initList() {
        // Reuses the same list object on later calls so the password adapter, built with it, sees
        // the reset.
        if (pwdList == null) {
            pwdList = new ArrayList<>();
        } else {
            pwdList.clear();
        }
        // Six slots, matching the six-column grid and the six-digit limit.
        for (int i = 0; i < 6; i++) {
            pwdList.add("");
        }
    }

    /**
     * 初始化密码布局
     */
    private void initRecyclerView() {
        pwdAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlytext, pwdList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv = helper.getView(R.id.tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext, 50);
                tv.setBackgroundResource(R.color.colorWhite);
                // The digit itself is stored in the slot but never displayed; any non-empty slot
                // draws a dot.
                if (!TextUtils.isEmpty(item)) {
                    tv.setText("●");
                } else {
                    tv.setText("");
                }
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        recyclerView.setAdapter(pwdAdapter);
        //各种分割线
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                // Position 5 is the last of the six columns, so it gets no right divider.
                if (position != 5) {
                    decoration.right = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                }
                return decoration;
            }
        });
        // Tapping the slots only opens a hidden keypad and never hides it.
        pwdAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (View.GONE == myKeybord.getVisibility()) {
                showKeybordDialog();
            }
        });
    }

    /**
     * 初始化键盘
     */
    private void initRecyclerViewKeyBord() {
        // Builds [1..9, 10, 0, 12]: index 9 holds 10 and index 11 holds 12, marker values for the
        // blank key and the backspace key, while index 10 holds 0.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (i == 10) {
                list.add(0);
            } else {
                list.add(i + 1);
            }
        }
        keyBordAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_recyclerview_keybordpwd, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                TextView tv = helper.getView(R.id.tv);
                RelativeLayout rel = helper.getView(R.id.rel);
                // 10 and 12 are the marker values, not digits; they render as a gray blank key and
                // a backspace icon.
                if (item == 10) {
                    tv.setText("");
                    rel.setBackgroundResource(R.color.colorGrayF2);
                } else if (item == 12) {
                    tv.setText("");
                    rel.setBackgroundResource(R.color.colorGrayF2);
                    tv.setBackgroundResource(R.mipmap.icon_huitui);
                } else {
                    tv.setText(String.valueOf(item));
                    rel.setBackgroundResource(R.color.colorWhite);
                }
            }
        };
        recyclerViewKeybord.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewKeybord.setAdapter(keyBordAdapter);
        //各种分割线
        recyclerViewKeybord.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                // With three columns, positions 2, 5, 8 and 11 end a row and get no right divider;
                // positions 0 to 8 get a bottom divider and 0 to 2 also a top one.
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
        // While btnComfig is GONE, keys fill the first entry; once it becomes VISIBLE, they fill
        // the second.
        keyBordAdapter.setOnItemClickListener((adapter, vieww, position) -> {
            int numb = keyBordAdapter.getItem(position);//对应数字
            if (View.GONE == btnComfig.getVisibility()) {
                pwdNumb(position, numb);
            } else {
                pwdNumbAgain(position, numb);
            }
        });
    }

    //密码键盘弹出收起
    private void showKeybordDialog() {
        // Reads the current visibility, which pingyi flips only when the animation ends, so a
        // second tap mid-animation picks the same direction again.
        if (View.GONE == myKeybord.getVisibility()) {
            pingyi(myKeybord, R.anim.pushwindow_bottom_in);
        } else {
            pingyi(myKeybord, R.anim.pushwindow_bottom_out);
        }
    }


    /**
     * 键盘平移动画
     *
     */
    private void pingyi(final View view, int animRes) {
        Animation translateAnimation = AnimationUtils.loadAnimation(this, animRes);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Flips visibility once the animation finishes; showKeybordDialog reads this state
                // to choose the next direction.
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

    /**
     * 键盘事件处理
     *
     */
    private void pwdNumb(int position, int numb) {
        // Position 9 is the blank key and does nothing, 11 is backspace, and every other position
        // appends its digit value.
        if (9 == position) {

        } else if (11 == position) {//删除
            if (pwdNumb.length() == 0) {
                return;
            }
            // Example: "123" becomes "12", and the loop then refills slots 0 and 1 and blanks
            // slots 2 to 5.
            pwdNumb.deleteCharAt(pwdNumb.length() - 1);
            //刷新密码显示
            for (int i = 0; i < 6; i++) {
                if (pwdNumb.length() > i) {
                    pwdAdapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
                } else {
                    pwdAdapter.setData(i, "");
                }
            }
        } else {
            // A seventh digit is ignored, though reaching six already switches routing to the
            // second buffer.
            if (pwdNumb.length() >= 6) {
                return;
            }
            pwdNumb.append(String.valueOf(numb));
            for (int i = 0; i < pwdNumb.length(); i++) {
                pwdAdapter.setData(i, String.valueOf(pwdNumb.charAt(i)));
            }
            //如果已经输完6位 设置按钮显示
            if (pwdNumb.length() == 6) {
                // Same condition as the change branch of the confirm button: a stored password is
                // present and type is not forget.
                if (Userinfo.getInstence().getUser().getDeal_pwd() != null && !TextUtils.isEmpty(Userinfo.getInstence().getUser().getDeal_pwd())
                        &&!(type!=null&&"forget".equals(type))
                        ) {
                    tv1.setText("请输入新密码");
                    tv2.setText("请输入新密码，点击按钮完成修改");
                }else {
                    tv1.setText("请再次填写以确认");
                    tv2.setText("再次填写以确认您的支付密码");
                }
                btnComfig.setVisibility(View.VISIBLE);
                pwdNumbAgain = new StringBuffer();
                initList();
                pwdAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 再次输入密码
     *
     * @param position
     * @param numb
     */
    private void pwdNumbAgain(int position, int numb) {
        // Mirrors pwdNumb for the second entry, but nothing changes at six digits; the confirm
        // button submits it.
        if (9 == position) {

        } else if (11 == position) {//删除
            // Backspace stops at an empty second entry; the first entry cannot be edited again
            // from here.
            if (pwdNumbAgain.length() == 0) {
                return;
            }
            pwdNumbAgain.deleteCharAt(pwdNumbAgain.length() - 1);
            //刷新密码显示
            for (int i = 0; i < 6; i++) {
                if (pwdNumbAgain.length() > i) {
                    pwdAdapter.setData(i, String.valueOf(pwdNumbAgain.charAt(i)));
                } else {
                    pwdAdapter.setData(i, "");
                }
            }
        } else {
            if (pwdNumbAgain.length() >= 6) {
                return;
            }
            pwdNumbAgain.append(String.valueOf(numb));
            for (int i = 0; i < pwdNumbAgain.length(); i++) {
                pwdAdapter.setData(i, String.valueOf(pwdNumbAgain.charAt(i)));
            }
        }

    }

    /**
     * 设置支付密码 初始密码
     *
     * @param yzm //验证码
     */
    private void setPayPWd(String yzm) {
        showLoading();
        // Sends the first entry as the new password; the match with the second entry was checked
        // before the dialog opened.
        MAppModel.setPayPwd(Userinfo.getInstence().getUserId(),
                Userinfo.getInstence().getUser().getPhone(),
                yzm,
                pwdNumb.toString(), new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        hideLoading();
                        // Only code 200 posts UserInfoBus, while the server message is toasted in
                        // every case.
                        if (200 == jsonObject.get("code").getAsInt()) {
                            EventBus.getDefault().post(new UserInfoBus());
                        }
                        toastShort(jsonObject.get("msg").getAsString());
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        toastShort(error);
                    }
                });
    }

    //收到用户信息刷新事件时关闭页面
    @Subscribe
    public void refresh(UserInfoRefreshBus userInfoRefreshBus) {
        // The page closes only on this event, not directly when a request succeeds.
        finish();
    }

    //验证码设置支付
    private void showYzm() {
        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_setpwdcode, (holder, dialog) -> {
            EditText edit = holder.getView(R.id.edit);
            Button btnCode = holder.getView(R.id.btnCode);

            //获取验证码
            btnCode.setOnClickListener(view -> {
                // The countdown starts only after the server answers with code 200, through the
                // GetCodeListener callback.
                getCode(codeBean -> {
                    btnCode.setClickable(false);
                    // 60 seconds in one-second steps; onTick shows whole seconds left, so 59000 ms
                    // shows 59.
                    downTimer = TimerUtils.countDown(60 * 1000, 1000, new TimerUtils.CountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnCode.setText(String.valueOf(millisUntilFinished / 1000));
                            btnCode.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
                        }

                        @Override
                        public void onFinish() {
                            btnCode.setClickable(true);
                            btnCode.setText("获取验证码");
                            btnCode.setBackgroundResource(R.drawable.shape_circle_solid_appcolor_dp5);
                        }
                    });
                });
            });

            holder.getView(R.id.tvComfig).setOnClickListener(view -> {
                // Stops any running countdown so it no longer updates the dismissed dialog's
                // button.
                if (downTimer != null) {
                    downTimer.cancel();
                }

                dialog.dismiss();
                // The entered code is sent as typed, even when empty.
                setPayPWd(edit.getText().toString());//设置支付密码
            });
            holder.getView(R.id.tvCancel).setOnClickListener(view -> {
                if (downTimer != null) {
                    downTimer.cancel();
                }
                dialog.dismiss();
            });
        });
    }

    //获取验证码 使用用户手机号
    private void getCode(GetCodeListener getCodeListener) {
        showLoading();
        MAppModel.getCode(Userinfo.getInstence().getUser().getPhone(), new RxObservable<CodeBean>() {
            @Override
            public void onSuccess(CodeBean codeBean) {
                hideLoading();
                // Non-200 responses show the server message and skip the callback.
                if (200 == codeBean.getCode()) {
                    if (getCodeListener != null) {
                        getCodeListener.getCode(codeBean);
                    }
                } else {
                    toastShort(codeBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toastShort(error);
            }
        });
    }

    /**
     * 修改密码 提交当前密码和新密码
     */
    private void alterPwd() {
        showLoading();
        MAppModel.alterPayPwd(
                Userinfo.getInstence().getUserId(),
                pwdNumb.toString(),
                pwdNumbAgain.toString(),
                new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        hideLoading();
                        if (200 == jsonObject.get("code").getAsInt()) {
                            EventBus.getDefault().post(new UserInfoBus());
                        }
                        toastShort(jsonObject.get("msg").getAsString());
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        toastShort(error);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the page closes is cancelled here, and the subscriber
        // registered in init is removed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Callback from getCode, invoked only for a code-200 response.
     */
    interface GetCodeListener {
        void getCode(CodeBean codeBean);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }
}
