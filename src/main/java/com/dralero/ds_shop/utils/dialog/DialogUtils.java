/*
 * Static helpers that build and show dialogs: a menu dialog placed under an anchor view, bottom
 * sheets sized to their content, short and long auto-closing toast dialogs, a loading dialog and a
 * guest-mode login prompt. The toast, loading and prompt helpers go through the showDialog
 * overload chain. Each overload fills in defaults and ends in the seven-argument version, which
 * configures CommonDialog. Callers reach the views through listener interfaces. Menu listeners run
 * after show; bottom-sheet listeners run before it.
 */
package com.dralero.ds_shop.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.mvp.view.activity.SelectLoginActivity;
import com.dralero.ds_shop.widget.BottomSheetDialogX;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;
import com.dralero.ds_shop.widget.dialogfragment.CommonDialog;
import com.dralero.ds_shop.widget.dialogfragment.ViewHolder;

import java.util.Objects;

public class DialogUtils {

    //菜单式弹出
    public static void menuDialog(View anchor, Context context,int layoutId, MenuDialogListener li) {
        // A plain Dialog moved to a screen position through its window attributes, not a popup
        // window.
        final Dialog mMenuDialog = new Dialog(context, R.style.custom_dialog2);
        View menuView = LayoutInflater.from(context).inflate(layoutId, null);//设置自定义菜单布局
        mMenuDialog.setCanceledOnTouchOutside(true);//触摸屏幕、点击空白处，退出弹窗;
        mMenuDialog.setContentView(menuView);
        // 通过调整 WindowManager.LayoutParams属性设置弹窗的显示位置
        Window window = mMenuDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //初始化状态栏高度
        @SuppressLint("InternalInsetResource")
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android"));
        //4. 获得anchor在屏幕上的x、y坐标
        int[] location = new int[2];
        // This result is overwritten by getLocationOnScreen on the next line, so screen
        // coordinates are what the y offset uses.
        anchor.getLocationInWindow(location);
        //4.2这里要注意，这里的y是要在屏幕上显示的y坐标减去状态栏到视图顶部的距离
        anchor.getLocationOnScreen(location);
        //弹窗的位置：视图的顶部 + 视图的高度 - 状态栏的高度
        wl.x = 0;
        // e.g. anchor top at 300 px on screen, height 120, status bar 60: y = 300 + 120 - 60 =
        // 360. That offset, with Gravity.TOP, places the dialog's top at the anchor's lower edge.
        wl.y = location[1] + anchor.getHeight() - statusBarHeight;//设置弹窗位于屏幕顶部偏移量的位置
        // 设置弹窗显示在顶部
        wl.gravity = Gravity.TOP;
        // 设置宽度和屏幕宽度一样
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        mMenuDialog.show();
        // Runs after show, so callers wire up clicks on a view that is already showing and can
        // dismiss the passed dialog.
        if(li!=null)
            li.showDialog(menuView,mMenuDialog);
    }

    //底部dialog
    public static void bottomDialog(Context context, int layoutId,BottomDialogListener li) {
        BottomSheetDialogX bottomSheetDialog = new BottomSheetDialogX(context,R.style.BottomSheetEdit);
        View contentView = View.inflate(context, layoutId, null);
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).setDimAmount(0);//把不需要的背景去掉
        bottomSheetDialog.setContentView(contentView);
        // The sheet container becomes the content's parent only through setContentView, which is
        // why this follows it.
        View parentAll = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentAll);
        // measure(0, 0) passes UNSPECIFIED specs, so the peek height is the content's full natural
        // height and the sheet opens with all of it visible.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentAll.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//设置居中显示
        parentAll.setLayoutParams(params);
        // The sheet container is made transparent so only the inflated layout's own background
        // shows.
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // li is called without a null check and before show, so the caller can configure the
        // dialog first.
        li.showDialog(bottomSheetDialog);
        bottomSheetDialog.show();
    }

    /**
     * Uses the default theme and dim, and also applies the caller's window gravity and animation
     * style.
     */
    public static void bottomDialog(Context context, int layoutId,int gravity,int animations,BottomDialogListener li) {
        BottomSheetDialogX bottomSheetDialog = new BottomSheetDialogX(context);
        View contentView = View.inflate(context, layoutId, null);
        bottomSheetDialog.setContentView(contentView);
        View parentAll = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentAll);
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentAll.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//设置居中显示
        parentAll.setLayoutParams(params);
        bottomSheetDialog.getWindow().setGravity(gravity);
        bottomSheetDialog.getWindow().setWindowAnimations(animations);
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        li.showDialog(bottomSheetDialog);
        bottomSheetDialog.show();
    }


    //显示预料之外的错误,自动弹出并消失
    public static void showToastDialog(FragmentManager manager, String text,ToastDialogListener li) {
        // A one-element array gives the tap lambda and the timer lambda a shared flag they can
        // change, since captured locals must be effectively final.
        final boolean[] done = {false};
        BaseDialog baseDialog = showDialog(manager, R.layout.dialog_toast, (holder, dialog) -> {
            holder.setText(R.id.tvShow, text);
            holder.getView(R.id.constrainLayout).setOnClickListener(v -> {
                if (done[0]) return;
                done[0] = true;
                if (dialog != null) dialog.dismiss();
                if (li != null) li.timesup();
            });
        });
        // The Handler binds to the calling thread's Looper, so call this from the main thread.
        // After 2000 ms the dialog closes and timesup runs. A tap before that runs timesup
        // instead, so it fires only once.
        new Handler().postDelayed(() -> {
            if (done[0]) return;
            done[0] = true;
            if (baseDialog != null) baseDialog.dismiss();
            if (li != null) li.timesup();
        }, 2000);
    }

    //显示5s toast
    public static void showLongToastDialog(FragmentManager manager, String text,ToastDialogListener li) {
        BaseDialog baseDialog = showDialog(manager, R.layout.dialog_toast, (holder, dialog) -> {
            holder.setText(R.id.tvShow, text);
            holder.getView(R.id.constrainLayout).setOnClickListener(v -> {
                if (dialog != null) dialog.dismiss();
                if (li != null) li.timesup();
            });
        });
        // Dismisses the dialog and calls timesup 5000 ms after showing, on the calling thread's
        // Looper.
        new Handler().postDelayed(() -> {
            if (baseDialog != null) baseDialog.dismiss();
            if (li != null) li.timesup();
        }, 5000);
    }

    /**
     * Defaults: dim 0.5, a touch outside closes the dialog, no bottom placement and no scaling.
     */
    public static BaseDialog showDialog(FragmentManager manager, int layoutId, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, 0.5f, lis);
    }

    //显示dialog, floatDim为灰色透明度
    public static BaseDialog showDialog(FragmentManager manager, int layoutId, float floatDim, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, floatDim, false, true, lis);
    }

    /**
     * This flag reaches the seven-argument canTouchBack, which drives setShowBottom; outside
     * touches still close the dialog.
     */
    public static BaseDialog showDialog(FragmentManager manager, boolean canTouchBack, int layoutId, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, 0.5f, canTouchBack, true, lis);
    }

    /**
     * This flag reaches setOutCancel, deciding whether a touch outside closes the dialog; bottom
     * placement stays off.
     */
    public static BaseDialog showDialog(FragmentManager manager, int layoutId, boolean canTouchBack, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, 0.5f, false, canTouchBack, lis);
    }

    /**
     * With bottom placement off, isScale is passed to newInstance unchanged.
     */
    public static BaseDialog showDialog(boolean isScale, FragmentManager manager, int layoutId, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, 0.5f, false, true, isScale, lis);
    }

    /**
     * canTouchBack here reaches setOutCancel, and bottom placement stays off, so isScale goes to
     * newInstance unchanged.
     */
    public static BaseDialog showDialog(boolean isScale, boolean canTouchBack, FragmentManager manager, int layoutId, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, 0.5f, false, canTouchBack, isScale, lis);
    }

    /**
     * cancelTouch becomes the seven-argument canTouchBack (bottom placement) and canTouchBack
     * becomes canTouchOut; scaling is off.
     */
    public static BaseDialog showDialog(FragmentManager manager, int layoutId, float floatDim, boolean cancelTouch, boolean canTouchBack, CommonDialog.ViewConvertListener lis) {
        return showDialog(manager, layoutId, floatDim, cancelTouch, canTouchBack, false, lis);
    }

    /**
     * canTouchBack drives setShowBottom and also blocks scaling: newInstance gets true only when
     * canTouchBack is false and isScale is true. canTouchOut drives setOutCancel.
     */
    public static BaseDialog showDialog(FragmentManager manager, int layoutId, float floatDim, boolean canTouchBack, boolean canTouchOut, boolean isScale, CommonDialog.ViewConvertListener lis) {
        return CommonDialog.newInstance(!canTouchBack && isScale)
                .setLayoutId(layoutId)
                .setConvertListener(lis)
                .setShowBottom(canTouchBack)
                //   设置宽度占屏幕百分比
                .setSize(0, 0)
                //   设置灰色程度
                .setDimAmout(floatDim)
                //   点击外部是否可退出
                .setOutCancel(canTouchOut)
                .show(manager);
    }

    /**
     * A touch outside does not close the loading dialog, and no views are bound. The caller keeps
     * the returned dialog to dismiss it.
     */
    public static BaseDialog showLoading(FragmentManager manager) {
        return showDialog(manager, R.layout.dialog_showgif, false, (holder, dialog) -> {
        });
    }

    public interface MenuDialogListener {
        void showDialog(View v, Dialog dialog);
    }

    /**
     * Confirm dismisses the prompt, calls ActivityManager's finishAllActivity, then opens
     * SelectLoginActivity with the given context. Cancel only dismisses and calls canCel when li
     * is not null.
     */
    public static void exitYouke(Context context, FragmentManager manager, ExitYoukeDialogListener li) {
        showDialog(manager,R.layout.dialog_youke,false,(holder, dialog) -> {
            holder.setText(R.id.tvTitle,"游客模式无法使用，请先登录");
            holder.setText(R.id.btnComfig,"登录");
            holder.getView(R.id.btnComfig).setOnClickListener(v -> {
                dialog.dismiss();
                ActivityManager.getAppManager().finishAllActivity();
                context.startActivity(new Intent(context, SelectLoginActivity.class));
            });
            holder.getView(R.id.btnCancel).setOnClickListener(v->{
                dialog.dismiss();
                if(li!=null)
                    li.canCel();
            });
        });
    }

    /**
     * Called with the sheet before it is shown.
     */
    public interface BottomDialogListener {
        void showDialog(BottomSheetDialog dialog);
    }

    public interface ExitYoukeDialogListener{
        void canCel();
    }

    /**
     * Called when a toast dialog closes, either on a tap or when its timer runs out.
     */
    public interface ToastDialogListener{
        void timesup();
    }
}
