/*
 * Binds TableFragment's single document view by id from the given root, requiring it to exist with
 * the right type, and sets it back to null on unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.R;

public class TableFragment_ViewBinding implements Unbinder {
  public TableFragment target;

  @UiThread
  public TableFragment_ViewBinding(TableFragment target, View source) {
    this.target = target;

    target.educationOfficialDocView = Utils.findRequiredViewAsType(source, R.id.educationOfficialDocView, "field 'educationOfficialDocView'", EducationOfficialDocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.educationOfficialDocView = null;
  }
}
