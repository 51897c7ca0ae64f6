/*
 * Lets the user create a group chat. Tapping ivPic picks a photo into groupPic, and the confirm
 * button runs newGroup. newGroup checks the picture, name and description in that order, then
 * chains two requests: the picture upload, whose returned address feeds the group-creation call.
 * Loading stays on across both requests, and only a 200 reply closes the screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;

public class NewGroupActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.editGroupName)
    EditText editGroupName;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.view11)
    View view11;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.view12)
    View view12;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.editGroupDesc)
    EditText editGroupDesc;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    /**
     * Null until a photo is picked; a later pick replaces both it and the preview, and newGroup
     * will not start while it is null.
     */
    private File groupPic;

    @Override
    protected void initView() {
        tvTitle.setText("新建群聊");
        toolBar.setNavigationOnClickListener(view -> finish());
        setClickListener();
    }

    private void setClickListener() {
        ivPic.setOnClickListener(view -> AppUtils.getPhoto(this, file -> {
            GlideUtils.setBackgroud(ivPic, file.getPath());
            groupPic = file;
        }));
        btnComfig.setOnClickListener(view -> {
            newGroup();
        });
    }

    private void newGroup() {
        if (null == groupPic) {
            toastShort("请上传群头像！！");
            return;
        }
        // Trimmed, so a name or description of only spaces counts as empty and is rejected below.
        final String groupName = editGroupName.getText().toString().trim();
        String groupDesc = editGroupDesc.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            toastShort("请填写群名称！！");
            return;
        }
        if (TextUtils.isEmpty(groupDesc)) {
            toastShort("请填写群介绍！！");
            return;
        }
        // The user id is passed twice, as the numeric first argument and as its decimal string,
        // e.g. 42 and "42".
        final int id = Userinfo.getInstence().getUserId();
        showLoading();
        // Upload the avatar first, then create the group with the returned picture address
        MAppModel.sendOnlyOneImage(groupPic, new MAppModel.PicSendListener() {
            @Override
            public void sucess(String picUrl) {
                // The button is turned off only once the upload succeeds and turned back on in
                // both creation callbacks, which blocks taps while the creation request is
                // pending.
                btnComfig.setClickable(false);
                MAppModel.newGroup(id, groupName, String.valueOf(id), groupDesc, picUrl, new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        btnComfig.setClickable(true);
                        hideLoading();
                        // Only code 200 closes the screen; any other code shows the server "msg"
                        // and keeps the form.
                        if (200 == object.get("code").getAsInt()) {
                            finish();
                        } else {
                            toastShort(object.get("msg").getAsString());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        btnComfig.setClickable(true);
                        hideLoading();
                        toastShort(msg);
                    }
                });
            }

            @Override
            public void error() {
                // An upload failure only hides the loading state; no message is shown and the form
                // keeps its input.
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_group;
    }
}
