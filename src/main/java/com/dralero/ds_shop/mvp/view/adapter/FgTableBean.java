package com.dralero.ds_shop.mvp.view.adapter;

import android.support.v4.app.Fragment;

/**
 * One page of a FgVpAdapter / FgVpCustomAdapter: the fragment, its tab title and a sort id.
 */
public class FgTableBean<T extends Fragment> {
    private T fragment;
    private String title;
    private int id;

    public T getFragment() {
        return fragment;
    }

    public void setFragment(T fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
