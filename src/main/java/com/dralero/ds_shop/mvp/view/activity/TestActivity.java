/*
 * Fills a list with fifteen null strings handed to TestAdapter, giving fifteen rows whose look
 * depends wholly on how TestAdapter renders null items.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.TestAdapter;

import java.util.Arrays;

public class TestActivity extends BasicActivity{

    @Override
    protected void initView() {
        // Views are found by id here rather than bound, so recyclerView must exist in layout_test.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TestAdapter adapter = new TestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(new String[15]));
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_test;
    }

}
