/*
 * Lets the user write a comment for one group and submit it, returning RESULT_OK to the caller
 * when the server accepts it. init reads the group id from the launching intent, initView wires
 * the back arrow and the confirm button, and pinglun checks the text and sends the group id, the
 * current user id and the text through MAppModel.plGroup.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class GroupPlActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    private String groupid;

    @Override
    protected void init() {
        // With no extras, or no "groupid" key, the id falls back to "" and a submit still sends
        // that empty id.
        groupid= getIntent().getExtras()!=null?getIntent().getExtras().getString("groupid",""):"";
    }

    @Override
    protected void initView() {
        tvTitle.setText("群评价");
        toolBar.setNavigationOnClickListener(v -> finish());
        btnComfig.setOnClickListener(v-> pinglun());
    }

    private void pinglun() {
        String pinglun = editContent.getText().toString();
        // Empty text stops here with a toast, so no request is made.
        if (TextUtils.isEmpty(pinglun)){
            toastShort("评论不能为空!!");
            return;
        }
        MAppModel.plGroup(groupid, String.valueOf(Userinfo.getInstence().getUserId()), pinglun, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject entity) {
                // A successful call only means a reply arrived; the body's "code" decides. Any
                // value other than 200 shows the server's "msg" and keeps the screen open for
                // another try.
                if (200==entity.get("code").getAsInt()){
                    // The result intent carries no extras, so the caller learns only RESULT_OK.
                    Intent intent = new Intent(mContext, GroupCommentsActivity.class);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    toastShort(entity.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                // A transport failure shows its message and leaves the typed text in place.
                hideLoading();
                toastShort(message);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_pl;
    }
}
