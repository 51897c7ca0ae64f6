/*
 * Connects EvaluateActivity's @BindView fields, including the text box, both rating bars and the
 * add-picture button, to views found by id. The one-argument constructor searches the activity's
 * decor view. The two-argument constructor does the lookups. unbind releases them. Each lookup
 * requires the view to exist and to have the declared type, or binding fails.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error reported when the id is missing or its view
    // has a different type.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editPl = Utils.findRequiredViewAsType(source, R.id.editPl, "field 'editPl'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.constrainLayout = Utils.findRequiredViewAsType(source, R.id.constrainLayout, "field 'constrainLayout'", ConstraintLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ratingBarBb = Utils.findRequiredViewAsType(source, R.id.ratingBarBb, "field 'ratingBarBb'", AppCompatRatingBar.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ratingBarFw = Utils.findRequiredViewAsType(source, R.id.ratingBarFw, "field 'ratingBarFw'", AppCompatRatingBar.class);
    target.ivAddPic = Utils.findRequiredViewAsType(source, R.id.ivAddPic, "field 'ivAddPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Binding may be released only once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so that it no longer holds its views after unbinding.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editPl = null;
    target.recyclerView = null;
    target.constrainLayout = null;
    target.tv1 = null;
    target.ratingBarBb = null;
    target.tv2 = null;
    target.ratingBarFw = null;
    target.ivAddPic = null;
  }
}
