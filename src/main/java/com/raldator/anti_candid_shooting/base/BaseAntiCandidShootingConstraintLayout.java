/*
 * Base for custom ConstraintLayout views. The constructor inflates the subclass's getLayout() into
 * this view and then binds ButterKnife fields, so getLayout runs before any subclass constructor
 * body and must not depend on subclass fields.
 */
package com.raldator.anti_candid_shooting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseAntiCandidShootingConstraintLayout extends ConstraintLayout {
    public BaseAntiCandidShootingConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }
    @LayoutRes
    public abstract int getLayout();
}
