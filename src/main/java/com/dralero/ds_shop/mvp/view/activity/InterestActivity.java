/*
 * Shows the activity_interest layout and nothing more; no views are bound and no logic is
 * attached.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralero.ds_shop.R;

public class InterestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
    }
}
