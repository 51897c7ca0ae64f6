package com.dralero.ds_shop.widget.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog built from a layout: the subclass names the layout and binds its views in
 * convertView. The window has no title and no frame, so the layout draws the whole dialog; it
 * spans the screen width unless setSize says otherwise.
 */
public abstract class BaseDialog extends DialogFragment {

    private boolean showBottom;
    private int widthPercent;
    private int heightPercent;
    private float dimAmount = 0.5f;
    private OnDissmissListener dissmissListener;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setUpLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = widthPercent > 0 ? dm.widthPixels * widthPercent / 100 : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = heightPercent > 0 ? dm.heightPixels * heightPercent / 100 : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * true puts the dialog at the bottom of the screen.
     */
    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * Width and height in percent of the screen; 0 keeps the full width and the layout's height.
     */
    public BaseDialog setSize(int width, int height) {
        this.widthPercent = width;
        this.heightPercent = height;
        return this;
    }

    /**
     * How dark the screen behind turns, 0 to 1.
     */
    public BaseDialog setDimAmout(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * false keeps the dialog open on a touch outside and on back.
     */
    public BaseDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    /**
     * Shows the dialog, also when the screen's state is already saved.
     */
    public BaseDialog show(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getSimpleName() + System.nanoTime()).commitAllowingStateLoss();
        return this;
    }

    /**
     * Closes the dialog, also when the screen's state is already saved.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        this.dissmissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dissmissListener != null) {
            dissmissListener.onDissmiss();
        }
    }

    public interface OnDissmissListener {
        void onDissmiss();
    }
}
