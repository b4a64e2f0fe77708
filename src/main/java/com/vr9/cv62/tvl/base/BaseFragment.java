/*
 * Mirrors the activity base for fragments, with the layout taken from getLayoutId and setup done
 * in finishCreateView, and the same debouncer, press-scale effect and status-bar spacer. Unlike
 * the activity, it holds a single bus listener, stored only by the createEventBus call that
 * performs the registration, and onMessageEvent forwards to that listener. The registration is
 * dropped in onDestroy rather than onDestroyView.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import g.b.a.a.n_2;
import g.j.a.b;
import lib.app.core.common.util.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }

    public interface ClickListener {
        void onClick(View view);
    }

    /**
     * This is not the same field as BaseActivity.lastClickTime, so fragment taps and activity taps
     * are debounced separately; the field is shared by all fragments.
     */
    public static long lastClickTime;
    public BaseFragment.OnEventBusListener onEventBusListener;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned without being added to container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Static, so it can post without a fragment instance; every registered subscriber of
     * MessageEvent receives the event.
     */
    public static void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }

    public void addClick(@IdRes int[] ids, BaseFragment.ClickListener clickListener) {
        for (int id : ids) {
            // Looks ids up in the host activity's whole view tree, so each one must already be
            // attached there when this runs.
            requireActivity().findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Once the fragment is registered, later calls neither register again nor replace the stored
     * listener, so the first listener passed stays in effect.
     */
    public void createEventBus(BaseFragment.OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Subclass setup runs whenever BFYBaseFragment calls initBaseView.
        finishCreateView(savedInstanceState);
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
        // Events arrive on the main thread and go to the one listener that createEventBus stored.
        onEventBusListener.onMessageEvent(messageEvent);
    }

    /**
     * Follows the same cache-or-measure flow as BaseActivity under the same "screenTopH" key, so a
     * height cached from either class is reused by both; the measurement uses the host activity.
     */
    public void setStatusHeight(View view){
        if (PreferenceUtil.getInt("screenTopH",0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH",0);
            view.setLayoutParams(layoutParams);
        } else {
            b.b().a(requireActivity());
            // Cache the bottom of the first reported rect as the height, else a 10-unit default
            b.b().a(requireActivity(), rect -> {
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
