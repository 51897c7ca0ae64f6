/*
 * Collects a review for one order item and submits it through the presenter: text, picked photos
 * and two star ratings. initView reads orderid, gid and type from the extras. The add-picture
 * button fills the photo grid and the files list. The title bar's "评价" text sends everything to
 * PEvaluateImpl.submit. The screen closes only when the presenter calls submitSucess.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CEvaluate;
import com.dralero.ds_shop.mvp.presenter.PEvaluateImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论
 */
public class EvaluateActivity extends BaseActivity<PEvaluateImpl> implements CEvaluate.IVEvaluate {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editPl)
    EditText editPl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.constrainLayout)
    ConstraintLayout constrainLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ratingBarBb)
    AppCompatRatingBar ratingBarBb;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ratingBarFw)
    AppCompatRatingBar ratingBarFw;
    @BindView(R.id.ivAddPic)
    ImageView ivAddPic;

    /**
     * Each value comes from the intent extras and is 0 when missing; all three are passed
     * unchanged to submit.
     */
    private int orderid, gid, type;

    private BaseQuickAdapter<String, BaseViewHolder> adapterPic;
    /**
     * Starts empty, so submitting without picking photos sends an empty list.
     */
    private List<File> files = new ArrayList<>();

    @Override
    public void createPresenter() {
        mPresenter = new PEvaluateImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null here, meaning the caller has to pass a Bundle.
        orderid = getIntent().getExtras().getInt("orderid", 0);
        gid = getIntent().getExtras().getInt("gid", 0);
        type = getIntent().getExtras().getInt("type", 0);

        tvTitle.setText("发表评价");
        tvSeek.setText("评价");
        tvSeek.setTextColor(0xffffffff);
        toolBar.setNavigationOnClickListener(v -> finish());

        initRecyclerView();

        // The callback replaces both the shown paths and the files list, so a new pick takes the
        // place of the earlier photos instead of adding to them.
        ivAddPic.setOnClickListener(v -> AppUtils.getPhoto(EvaluateActivity.this, 1, 2, (files, paths) -> {
            adapterPic.setNewData(paths);
            this.files = files;
        }));

        // The text, files and ratings are read at click time, not when the screen opens.
        tvSeek.setOnClickListener(v -> {
            // The ratings are doubled before sending, so 4.5 stars becomes 9.0.
            mPresenter.submit(orderid, gid, type, editPl.getText().toString(), files,
                    ratingBarFw.getRating() * 2, ratingBarBb.getRating() * 2);
        });
    }

    private void initRecyclerView() {
        adapterPic = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_onlyimg) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.setBackgroudCircular(helper.getView(R.id.iv), item, 5);
            }
        };
        // Photos are shown in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapterPic);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(0, 0, 5, 5));
    }

    @Override
    public void submitSucess() {
        finish();
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_evaluate;
    }
}
