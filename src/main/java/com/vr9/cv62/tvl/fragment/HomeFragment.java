/*
 * Builds the home screen, where three image buttons open feature activities and fourteen labels
 * show a seven-day strip of dates and weekday names. finishCreateView wires the clicks and then
 * fills the labels once, so the strip shows the date at the time the view was created. Clicks pass
 * through isFastClick, and the camera feature asks for permission before it continues.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.anti_candid_shooting.ui.AntiCandidShootingActivity;
import com.raldator.flashlight.ui.FlashLightActivity;
import com.raldator.wifi_personal_information.ui.WIFIPersonalInformationGuideActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.app.core.common.callback.AntiCandidShootingListener;
import lib.app.core.common.callback.WifiInformationListener;
import lib.app.core.common.util.PermissionUtil;
import lib.app.core.common.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * The lint check is suppressed because initClickListeners switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_anti_monitoring)
    public ImageView iv_anti_monitoring;
    @BindView(R.id.iv_disclosure)
    public ImageView iv_disclosure;
    @BindView(R.id.iv_sos)
    public ImageView iv_sos;
    @BindView(R.id.tv_day_one)
    public TextView tv_day_one;
    @BindView(R.id.tv_day_two)
    public TextView tv_day_two;
    @BindView(R.id.tv_day_three)
    public TextView tv_day_three;
    @BindView(R.id.tv_day_four)
    public TextView tv_day_four;
    @BindView(R.id.tv_day_five)
    public TextView tv_day_five;
    @BindView(R.id.tv_day_six)
    public TextView tv_day_six;
    @BindView(R.id.tv_day_seven)
    public TextView tv_day_seven;
    @BindView(R.id.tv_week_one)
    public TextView tv_week_one;
    @BindView(R.id.tv_week_two)
    public TextView tv_week_two;
    @BindView(R.id.tv_week_three)
    public TextView tv_week_three;
    @BindView(R.id.tv_week_four)
    public TextView tv_week_four;
    @BindView(R.id.tv_week_five)
    public TextView tv_week_five;
    @BindView(R.id.tv_week_six)
    public TextView tv_week_six;
    @BindView(R.id.tv_week_seven)
    public TextView tv_week_seven;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initClickListeners();
        setDateLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Only these three ids get the handler, and a tap within 500 ms of the last accepted fragment
     * click does nothing.
     */
    public final void initClickListeners() {
        addClick(new int[]{R.id.iv_anti_monitoring, R.id.iv_disclosure, R.id.iv_sos}, view -> {
            if (isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_anti_monitoring:
                    AntiCandidShootingActivity.startActivity(requireContext(), "YOUR_APP_SECRET", new AntiCandidShootingListener(this));
                    break;
                case R.id.iv_disclosure:
                    WIFIPersonalInformationGuideActivity.startActivity(requireActivity(), "YOUR_APP_SECRET", new WifiInformationListener(this));
                    break;
                case R.id.iv_sos:
                    // The feature's permission request goes through PermissionUtil with request
                    // code 1034, and only a granted result calls permissionCallBack.onSuccess.
                    FlashLightActivity.startActivity((BFYBaseActivity) requireActivity(), "YOUR_APP_SECRET", (activity, ad_id, des, permission, permissionCallBack) ->
                            PermissionUtil.request(activity, ad_id, 1034, des, permission, isOk -> {
                                if (isOk) {
                                    permissionCallBack.onSuccess();
                                } else {
                                    // When permission is refused, a toast asks the user to enable
                                    // camera permission in system settings, and the callback is
                                    // not called, so the feature stops.
                                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                                }
                            }));
                    break;

            }
        });
    }

    // Fills seven day/weekday labels starting from yesterday
    public final void setDateLabels() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Stepping back a day first makes label one show yesterday, and each later add moves one
        // day forward, so the labels run from yesterday to five days ahead. On the 1st after a
        // 30-day month the day labels read 30, 1, 2, 3, 4, 5, 6, because add rolls into the
        // adjacent month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A Calendar weekday constant, from SUNDAY (1) to SATURDAY (7).
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday1 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday2 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day3 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday3 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day4 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday4 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day5 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday5 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day6 = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday6 = calendar.get(Calendar.DAY_OF_WEEK);
        // Days show as plain numbers with no leading zero, so 5 rather than 05.
        tv_day_one.setText(String.valueOf(day));
        tv_day_two.setText(String.valueOf(day1));
        tv_day_three.setText(String.valueOf(day2));
        tv_day_four.setText(String.valueOf(day3));
        tv_day_five.setText(String.valueOf(day4));
        tv_day_six.setText(String.valueOf(day5));
        tv_day_seven.setText(String.valueOf(day6));
        tv_week_one.setText(getWeekdayName(weekday));
        tv_week_two.setText(getWeekdayName(weekday1));
        tv_week_three.setText(getWeekdayName(weekday2));
        tv_week_four.setText(getWeekdayName(weekday3));
        tv_week_five.setText(getWeekdayName(weekday4));
        tv_week_six.setText(getWeekdayName(weekday5));
        tv_week_seven.setText(getWeekdayName(weekday6));
    }

    /**
     * Maps SUNDAY through SATURDAY to short English names of different lengths, such as "Tues" and
     * "Thur"; any other value gives an empty string.
     */
    public static String getWeekdayName(int weekday) {
        String weekdayName = "";
        switch (weekday) {
            case Calendar.SUNDAY:
                weekdayName = "Sun";
                break;
            case Calendar.MONDAY:
                weekdayName = "Mon";
                break;
            case Calendar.TUESDAY:
                weekdayName = "Tues";
                break;
            case Calendar.WEDNESDAY:
                weekdayName = "Wed";
                break;
            case Calendar.THURSDAY:
                weekdayName = "Thur";
                break;
            case Calendar.FRIDAY:
                weekdayName = "Fri";
                break;
            case Calendar.SATURDAY:
                weekdayName = "Sat";
                break;
        }
        return weekdayName;
    }

}
