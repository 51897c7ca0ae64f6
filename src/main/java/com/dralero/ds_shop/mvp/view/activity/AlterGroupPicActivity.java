/*
 * Screen for showing and replacing one picture: a group avatar, a group chat background or a
 * friend chat background, picked by comparing the "title" extra with fixed strings. initView sizes
 * the preview, shows the current image or a local placeholder, and on button press lets
 * AppUtils.getPhoto supply a file. That file is stored in a field and then uploaded. The avatar is
 * sent as one multipart form. A background is first uploaded as an image, and the returned URL is
 * then saved through one of two endpoints.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bus.BackgroundRefreshBus;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AlterGroupPicActivity extends BasicActivity {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.btnSetPic)
    Button btnSetPic;
    /**
     * Mode switch read in initView: "群聊头像" means avatar, "好友聊天背景" means friend background, and
     * anything else means group background. It defaults to "设置图片".
     */
    private String title;
    /**
     * Set only by the photo callback; both upload methods read this field and refuse to run while
     * it is null.
     */
    private File file;
    /**
     * Group id, or the friend's id when saving a friend chat background.
     */
    private int groupId;
    private String img;

    @Override
    protected int getLayout() {
        return R.layout.activity_alter_group_pic;
    }

    @Override
    protected void init() {
        groupId = getIntent().getExtras().getInt("group_id", -1);
        // Current image URL; empty selects the local placeholder resource instead.
        img = getIntent().getExtras().getString("img", "");
    }

    @Override
    protected void initView() {
        title = getIntent().getExtras().getString("title","设置图片");
        tvTitle.setText(title);
        toolBar.setNavigationOnClickListener(v -> finish());
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        // Runs after the current message via post. Height is derived from the params' width, not
        // the measured width: a width of 300 gives 300 for the avatar and 300*4/3 = 400 for a
        // background.
        ivPic.post(() -> {
            int resId;
            if ("群聊头像".equals(title)) {
                layoutParams.height = layoutParams.width;
                ivPic.setLayoutParams(layoutParams);
                resId = R.mipmap.icon_groupavatar;
            } else {
                layoutParams.height = layoutParams.width*4/3;
                ivPic.setLayoutParams(layoutParams);
                resId = R.mipmap.icon_groupchatback;
            }
            if (!TextUtils.isEmpty(img)){
                GlideUtils.setBackgroudCircular(ivPic, img, 5);
            }else {
                GlideUtils.setBackgroudCircular(ivPic, resId, 5);
            }
        });
        btnSetPic.setOnClickListener(v -> {
            // The file is stored before dispatch because the upload methods read the field rather
            // than take a parameter.
            AppUtils.getPhoto(this, file -> {
                this.file = file;
                if ("群聊头像".equals(title)){
                    alterGroupAvatar();
                }else {
                    alterGroupChatBack();
                }
            });
        });
    }

    /**
     * 修改群头像
     */
    private void alterGroupAvatar() {
        if (file == null){
            toastShort("请选择图片！！");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("pic", file.getName(), body);
        builder.addFormDataPart("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        builder.addFormDataPart("group_id", String.valueOf(groupId));
        showLoading();
        MAppModel.alterGroupAvatar(builder.build(), new MAppModel.ModelListener() {
            @Override
            public void sucess(JsonElement o) {
                hideLoading();
                // Only an object response carries group_img. On success the preview and the
                // caller's result are updated, but the screen stays open.
                if (o.isJsonObject()){
                    String imgUrl = o.getAsJsonObject().get("group_img").getAsString();
                    GlideUtils.setBackgroudCircular(ivPic, imgUrl, 5);
                    Intent intent = new Intent(mContext, GroupDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("text",imgUrl);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                }

            }

            @Override
            public void empty(String msg) {
                hideLoading();

            }

            @Override
            public void error() {
                hideLoading();
            }
        });

    }

    /**
     * 修改群聊壁纸  ，好友聊天壁纸
     */
    private void alterGroupChatBack() {
        if (file == null){
            toastShort("请选择图片！！");
            return;
        }
        showLoading();
        // Two steps: upload the file for a URL, then save that URL. Loading stays visible across
        // both, and each nested callback hides it.
        MAppModel.sendOnlyOneImage(file, new MAppModel.PicSendListener() {
            @Override
            public void sucess(final String url) {
                if ("好友聊天背景".equals(title)){
                    MAppModel.alterPriveChatBack(Userinfo.getInstence().getUserId(), groupId, url, new RxObservable<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            hideLoading();
                            // This endpoint signals success by code 200 in the body; any other
                            // code shows the server's msg instead.
                            if (200 == data.get("code").getAsInt()){
                                toastShort("修改成功！！");
                                GlideUtils.setBackgroudCircular(ivPic, url, 5);
                                EventBus.getDefault().post(new BackgroundRefreshBus());
                            }else {
                                toastShort(data.get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {
                            hideLoading();
                            toastShort(errMsg);
                        }
                    });
                }else {
                    MAppModel.alterGroupChatBack(Userinfo.getInstence().getUserId(), groupId, url, new MAppModel.ModelListener() {
                        @Override
                        public void sucess(JsonElement o) {
                            hideLoading();
                            GlideUtils.setBackgroudCircular(ivPic, url, 5);
                            // This result intent carries no extras, unlike the avatar path.
                            setResult(RESULT_OK, new Intent(mContext, GroupDetailsActivity.class));
                            EventBus.getDefault().post(new BackgroundRefreshBus());
                        }

                        @Override
                        public void empty(String msg) {
                            hideLoading();
                        }

                        @Override
                        public void error() {
                            hideLoading();
                        }
                    });

                }
            }

            @Override
            public void error() {
                hideLoading();

            }
        });
    }

}
