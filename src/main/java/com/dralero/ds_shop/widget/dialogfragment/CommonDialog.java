/*
 * layoutId is a plain field, so it is written to saved state and read back in onCreate, before
 * BaseDialog's onCreateView inflates it. The scale flag travels in the fragment's arguments, which
 * survive recreation on their own.
 */
package com.dralero.ds_shop.widget.dialogfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * BaseDialog whose layout and binding are handed in by the caller.
 */
public class CommonDialog extends BaseDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    /**
     * isScale: the dialog grows in from the centre when it opens.
     */
    public static CommonDialog newInstance(boolean isScale) {
        // The flag goes in the arguments rather than a field so it is still there when the
        // fragment is rebuilt.
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isScale", isScale);
        dialog.setArguments(bundle);
        return dialog;
    }

    public CommonDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int setUpLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value when the key is absent.
            layoutId = savedInstanceState.getInt("common_layout_id", layoutId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("common_layout_id", layoutId);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // With no listener the layout is shown unbound.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().getBoolean("isScale")) {
            // Grows from half size to full size around the view's own centre over 200 ms, each
            // time the view is created.
            ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(200);
            view.startAnimation(scale);
        }
    }

    public interface ViewConvertListener {
        void convertView(ViewHolder holder, BaseDialog dialog);
    }
}
