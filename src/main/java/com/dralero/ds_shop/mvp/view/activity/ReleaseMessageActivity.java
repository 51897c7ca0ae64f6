/*
 * Lets the user write a text post, attach either up to nine images or one video, and publish it.
 * Clicks on ivVideo open a bottom dialog: one choice adds picked image files to the grid adapter,
 * the other starts the video screen, whose result sets videoPath in onActivityResult. sendImages
 * reads the adapter data and videoPath to choose one of three upload paths. Each path ends in
 * MAppModel.sendFriendCircle with a media string, and on success sets a result for the caller
 * named by the "type" extra and finishes. The adapter's data is the only record of the chosen
 * images.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.LocationManager;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CReleaseMessage;
import com.dralero.ds_shop.mvp.presenter.PReleaseMessageImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.io.File;
import java.util.List;

public class ReleaseMessageActivity extends BaseActivity<PReleaseMessageImpl> implements CReleaseMessage.IVReleaseMessage {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editRelsease)
    EditText editRelsease;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;

    /**
     * Path returned by the video screen; non-null means a video is attached, which blocks adding
     * images and selects the video branch in sendImages.
     */
    private String videoPath;
    /**
     * Caller name from the "type" extra, or "" when there are no extras; only
     * "ServantCircleActivity" and "ServantLogActivity" get RESULT_OK on success.
     */
    private  String type;
    /**
     * Request code shared by startActivityForResult and the check in onActivityResult; the two
     * must stay equal.
     */
    private final int INTENT_FLAG = 1001;
    @Override
    public void createPresenter() {
        // The presenter gets this activity as its view.
        mPresenter = new PReleaseMessageImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_releasemessage;
    }

    @Override
    protected void initView() {
        // getExtras() is null when the starter passed no extras, so the type falls back to an
        // empty string.
        type = getIntent().getExtras()!=null?getIntent().getExtras().getString("type",""):"";
        tvTitle.setText("发表朋友圈");
        tvSeek.setText("发表");
        tvSeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        // The navigation icon behaves like the back key.
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        initRecycler();
        setClick();
    }

    /**
     * Holds the chosen image files in display order; its data size drives the nine-image cap, the
     * video lock and the upload branch choice.
     */
    private BaseQuickAdapter<File, BaseViewHolder> adapter;

    private void initRecycler() {
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_recyclerview_onlyimg_circle) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                ImageView imageView = helper.getView(R.id.iv);
                GlideUtils.setBackgroudCircular(imageView, item.getPath(), 5);
            }
        };
        // Three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        // Every item gets the same 5dp offset on all four sides, converted to pixels on each call,
        // and decorationColor is then set to Color.WHITE.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                decoration.top = DensityUtil.dip2px(mContext, 5);
                decoration.bottom = DensityUtil.dip2px(mContext, 5);
                decoration.left = DensityUtil.dip2px(mContext, 5);
                decoration.right = DensityUtil.dip2px(mContext, 5);
                decoration.decorationColor = Color.WHITE;
                return decoration;
            }
        });
    }

    private void setClick() {
        // The toolbar's right-hand text acts as the publish button.
        tvSeek.setOnClickListener(view -> sendImages());
        ivVideo.setOnClickListener(view1 -> {
            // The dialog's two text views are repurposed: tvExit picks photos and tvCancel records
            // a video.
            DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom, dialog -> {
                TextView tvExit = dialog.findViewById(R.id.tvExit);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                tvExit.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                tvExit.setText("拍照发图片");
                tvCancel.setText("拍摄小视频");
                if (adapter.getData().size() > 0) {
                    tvCancel.setClickable(false);
                } else {
                    tvCancel.setClickable(true);
                }
                tvExit.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Images and a video are exclusive: once a video is attached, the photo option
                    // only closes the dialog.
                    if (videoPath != null) {
                        return;
                    }
                    AppUtils.getPhoto(this, 1, 9, (photos, selectPhotos) -> {
                        // Keeps at most nine images. A full selection of nine replaces the list;
                        // otherwise the oldest entries are removed so that the kept count plus
                        // selectPhotos.size() is nine. For example, 4 existing and 7 selected
                        // gives a = 2, so the first two are removed before photos is appended.
                        if (adapter.getData().size() + selectPhotos.size() > 9) {
                            if (selectPhotos.size() == 9) {
                                adapter.setNewData(photos);
                            } else {
                                int a = adapter.getData().size() + selectPhotos.size() - 9;
                                for (int i = 0; i < a; i++) {
                                    adapter.remove(0);
                                }
                                adapter.addData(photos);
                            }
                        } else {
                            adapter.addData(photos);
                        }
                    });
                });
                tvCancel.setOnClickListener(view -> {
                    dialog.dismiss();
                    // setOnClickListener makes the view clickable again, so images block the video here
                    if (adapter.getData().size() > 0) {
                        return;
                    }
                    // The request code INTENT_FLAG ties the returned path to onActivityResult.
                    startActivityForResult(CircleViedoActivity.class, INTENT_FLAG);
                });
            });
            
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. A missing "filepath" extra clears
        // videoPath and hides the play icon, so sendImages then treats the post as having no
        // video.
        if (Activity.RESULT_OK == resultCode && INTENT_FLAG == requestCode) {
            videoPath = data != null ? data.getStringExtra("filepath") : null;
            if (videoPath != null) {
                GlideUtils.setBackgroudCircular(ivVideo, videoPath, 5);
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                ivPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates the text, then picks one branch. With no images and no video, the text is posted
     * alone. With any images, they are uploaded first, and images win over a video. Otherwise the
     * video is uploaded. Every branch shows loading and hides it in each success and failure
     * callback.
     */
    private void sendImages() {
        String location = "";
        // City of the current location, or empty when none is available; it is copied to
        // finalLocation so the callbacks can use it.
        AMapLocation aMapLocation = (AMapLocation) LocationManager.getInstence().getLocation();
        if (null != aMapLocation) {
            location = aMapLocation.getCity();
        }
        String content = editRelsease.getText().toString().trim();
        // Whitespace-only text counts as empty because of trim, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            toastShort("发送内容不能为空！！");
            return;
        }
        String finalLocation = location;
        if (adapter.getData().size() <= 0 && videoPath == null) {
            showLoading();
            MAppModel.sendFriendCircle(Userinfo.getInstence().getUserId(), content, "", finalLocation, new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    //没有图片 直接发
                    if("ServantCircleActivity".equals(type)){
                        Intent intent = new Intent(mContext, ServantCircleActivity.class);
                        setResult(Activity.RESULT_OK, intent);
                    }else if("ServantLogActivity".equals(type)){
                        Intent intent = new Intent(mContext, ServantLogActivity.class);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    toastShort(msg);
                }
            });
            return;
        }
        if (adapter.getData().size() > 0) {
            showLoading();
            MAppModel.sendImages(adapter.getData(), new MAppModel.PicsSendListener() {
                @Override
                public void sucess(List<String> list) {
                    // An empty URL list ends loading without posting and leaves the screen open.
                    if (list.size() > 0) {
                        String endAPI = "";
                        // Joins the URLs with commas and then drops the trailing one; for example,
                        // [u1, u2] builds "u1,u2," and then "u1,u2".
                        for (String url : list) {
                            endAPI += url + ",";
                        }
                        if (endAPI.contains(",")) {
                            endAPI = endAPI.substring(0, endAPI.length() - 1);
                        }
                        MAppModel.sendFriendCircle(Userinfo.getInstence().getUserId(), content, endAPI, finalLocation, new RxObservable<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                hideLoading();
                                if("ServantCircleActivity".equals(type)){
                                    Intent intent = new Intent(mContext, ServantCircleActivity.class);
                                    setResult(Activity.RESULT_OK, intent);
                                }else if("ServantLogActivity".equals(type)){
                                    Intent intent = new Intent(mContext, ServantLogActivity.class);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                finish();
                            }
                            @Override
                            public void onFail(String msg) {
                                hideLoading();
                                toastShort(msg);
                            }
                        });
                    } else {
                        hideLoading();
                    }
                }

                @Override
                public void error() {
                    hideLoading();
                }
            });
        } else if (videoPath != null) {
            showLoading();
            // The video file is uploaded first, and the returned string becomes the media argument
            // of the post.
            MAppModel.sendVideo(new File(videoPath), new MAppModel.PicSendListener() {
                @Override
                public void sucess(String s) {
                    MAppModel.sendFriendCircle(Userinfo.getInstence().getUserId(), content, s, finalLocation, new RxObservable<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            hideLoading();
                            // Unlike the other branches, this one checks the response code. Any
                            // code other than 200 shows the server's "msg" and keeps the screen
                            // open.
                            if (200 == jsonObject.get("code").getAsInt()) {
                                // The circle and log callers get RESULT_OK here; for any other type
                                // the screen finishes without setting a result.
                                if("ServantCircleActivity".equals(type)){
                                    Intent intent = new Intent(mContext, ServantCircleActivity.class);
                                    setResult(Activity.RESULT_OK, intent);
                                }else if("ServantLogActivity".equals(type)){
                                    Intent intent = new Intent(mContext, ServantLogActivity.class);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                finish();
                            } else {
                                toastShort(jsonObject.get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            hideLoading();
                            toastShort(msg);
                        }
                    });
                }

                @Override
                public void error() {
                    hideLoading();
                }
            });
        }
    }
}
