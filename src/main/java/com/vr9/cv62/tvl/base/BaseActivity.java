/*
 * Gives screens a shared base: it maps BFYBaseActivity's layout and setup hooks onto getLayout and
 * initView, keeps the screen on, and offers click wiring, a press-scale effect and a status-bar
 * spacer. Bus messages reach the single onMessageEvent subscriber, which passes each one to every
 * listener added through createEventBus, so one registration serves all of them. initBaseView adds
 * a listener that closes the screen on a type-1 message unless it is SplashActivity, and onDestroy
 * drops the registration.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.SplashActivity;

import g.b.a.a.n_2;
import g.j.a.b;
import lib.app.core.common.util.event.MessageEvent;
import app.common.window.WindowHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Listeners run in the order they were added; the list is never cleared, so the same listener
     * passed twice is called twice.
     */
    public ArrayList<OnEventBusListener> onEventBusListeners = new ArrayList<>();

    public interface ClickListener {
        void onClick(View view);
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Static, so a tap on one screen also debounces taps on any other screen built on this class.
     */
    public static long lastClickTime;

    /**
     * Only an accepted click moves lastClickTime: with taps at 0, 300 and 600 ms, the tap at 300
     * is rejected (300 < 500) and the tap at 600 is accepted because it is 600 ms after 0.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Each id must exist in the current content view, because the result of findViewById is used
     * without a check.
     */
    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN shrinks the view to 0.92; UP and CANCEL restore it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;

                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * The isRegistered guard registers the activity only once, and later calls just append their
     * listener.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onEventBusListeners.add(onEventBusListener);
    }

    @LayoutRes
    public abstract int getLayout();

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initAnylayerShow(){}
    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Swipe-back is switched off and the screen is kept on before the subclass builds its
        // views in initView.
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView(savedInstanceState);
        getSwipeBackLayout();
        WindowHelper.applyStyle(getWindow());
        createEventBus(new BaseActivity.OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                // Every open screen built on this class adds this listener, so one type-1 post
                // closes all of them except SplashActivity.
                if (messageEvent.getType() == 1) {
                    if (!(BaseActivity.this instanceof SplashActivity)) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onPrepareCreate() {

    }

    /**
     * Posts to the default bus, so both BaseActivity and BaseFragment subscribers that are
     * registered receive it.
     */
    public void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        for (int i = 0; i < onEventBusListeners.size(); i++) {
            onEventBusListeners.get(i).onMessageEvent(messageEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the cached "screenTopH" value when it is above zero. Otherwise it asks b.b() for a rect
     * and, in the callback, sets the height and stores it.
     */
    public void setStatusHeight(View view){
        if (PreferenceUtil.getInt("screenTopH",0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH",0);
            view.setLayoutParams(layoutParams);
        } else {
            b.b().a(this);
            // Cache the bottom of the first reported rect as the height, else a 10-unit default
            b.b().a(this, rect -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (rect.a && rect.b.size() > 0) {
                    layoutParams.height = rect.b.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams.height);
                } else {
                    PreferenceUtil.put("screenTopH", n_2.a(10));
                    layoutParams.height = n_2.a(10);
                }
                view.setLayoutParams(layoutParams);
            });
        }
    }
}
