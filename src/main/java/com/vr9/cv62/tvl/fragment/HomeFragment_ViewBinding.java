/*
 * Fills HomeFragment's seventeen view fields from the given root view and sets them back to null
 * on unbind. Each lookup needs the id to exist and to match the declared type, so a layout that
 * drops or retypes any of these views fails at bind time instead of leaving a null field.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; it becomes null afterwards, which marks this
   * binding as used.
   */
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The fragment is stored before the lookups so that unbind later clears the same instance.
    this.target = target;

    // If the lookup fails, the quoted field description goes into the error message and names the
    // field whose view was missing.
    target.iv_anti_monitoring = Utils.findRequiredViewAsType(source, R.id.iv_anti_monitoring, "field 'iv_anti_monitoring'", ImageView.class);
    target.iv_disclosure = Utils.findRequiredViewAsType(source, R.id.iv_disclosure, "field 'iv_disclosure'", ImageView.class);
    target.iv_sos = Utils.findRequiredViewAsType(source, R.id.iv_sos, "field 'iv_sos'", ImageView.class);
    target.tv_day_one = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tv_day_one'", TextView.class);
    target.tv_day_two = Utils.findRequiredViewAsType(source, R.id.tv_day_two, "field 'tv_day_two'", TextView.class);
    target.tv_day_three = Utils.findRequiredViewAsType(source, R.id.tv_day_three, "field 'tv_day_three'", TextView.class);
    target.tv_day_four = Utils.findRequiredViewAsType(source, R.id.tv_day_four, "field 'tv_day_four'", TextView.class);
    target.tv_day_five = Utils.findRequiredViewAsType(source, R.id.tv_day_five, "field 'tv_day_five'", TextView.class);
    target.tv_day_six = Utils.findRequiredViewAsType(source, R.id.tv_day_six, "field 'tv_day_six'", TextView.class);
    target.tv_day_seven = Utils.findRequiredViewAsType(source, R.id.tv_day_seven, "field 'tv_day_seven'", TextView.class);
    target.tv_week_one = Utils.findRequiredViewAsType(source, R.id.tv_week_one, "field 'tv_week_one'", TextView.class);
    target.tv_week_two = Utils.findRequiredViewAsType(source, R.id.tv_week_two, "field 'tv_week_two'", TextView.class);
    target.tv_week_three = Utils.findRequiredViewAsType(source, R.id.tv_week_three, "field 'tv_week_three'", TextView.class);
    target.tv_week_four = Utils.findRequiredViewAsType(source, R.id.tv_week_four, "field 'tv_week_four'", TextView.class);
    target.tv_week_five = Utils.findRequiredViewAsType(source, R.id.tv_week_five, "field 'tv_week_five'", TextView.class);
    target.tv_week_six = Utils.findRequiredViewAsType(source, R.id.tv_week_six, "field 'tv_week_six'", TextView.class);
    target.tv_week_seven = Utils.findRequiredViewAsType(source, R.id.tv_week_seven, "field 'tv_week_seven'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views of the old layout; code that
    // reads these fields after unbind sees null.
    target.iv_anti_monitoring = null;
    target.iv_disclosure = null;
    target.iv_sos = null;
    target.tv_day_one = null;
    target.tv_day_two = null;
    target.tv_day_three = null;
    target.tv_day_four = null;
    target.tv_day_five = null;
    target.tv_day_six = null;
    target.tv_day_seven = null;
    target.tv_week_one = null;
    target.tv_week_two = null;
    target.tv_week_three = null;
    target.tv_week_four = null;
    target.tv_week_five = null;
    target.tv_week_six = null;
    target.tv_week_seven = null;
  }
}
