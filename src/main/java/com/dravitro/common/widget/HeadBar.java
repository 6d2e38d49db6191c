/*
 * Title bar that inflates R.layout.header_bar into itself, looks up the back button, right button
 * and title by id and keeps them in a HeadBarBinding. When XML attributes are given they style
 * those views, and clicks on the two buttons are forwarded to backClickListener and
 * rightClickListener. With null attrs no click handlers are attached.
 */
package com.dravitro.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.AppUtilsKt;

import com.xagz.camera.baibian.R;

import databinding.HeadBarBinding;

public class HeadBar extends FrameLayout {

    public HeadBarBinding getBinding() {
        return this.binding;
    }

    public final HeadBarBinding binding;
    public View.OnClickListener backClickListener;
    public View.OnClickListener rightClickListener;


    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // Inflated with attachToRoot false and added by hand; the cast below throws
        // ClassCastException if the layout root is not a RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.header_bar, this, false);
        addView(view);
        int id = R.id.back_btn;
        ImageView backImageBtn = (ImageView) AppUtilsKt.findDescendantById(id, view);
        if (backImageBtn == null) {
            // A missing id fails construction at once, naming the resource, rather than leaving a
            // null in the binding.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            RelativeLayout root = (RelativeLayout) view;
            int rightId = R.id.right_btn;
            ImageView rightImageBtn = (ImageView) AppUtilsKt.findDescendantById(rightId, view);
            if (rightImageBtn == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(rightId)));
            } else {
                int titleId = R.id.title_text;
                TextView title = (TextView) AppUtilsKt.findDescendantById(titleId, view);
                if (title == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(titleId)));
                } else {
                    this.binding = new HeadBarBinding(root, backImageBtn, root, rightImageBtn, title);
                    if (attrs != null) {
                        Resources.Theme theme = this.getContext().getTheme();
                        // Indexes 0 to 4 into R.styleable.HeadBar: back tint, background,
                        // right icon, title and title colour.
                        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.HeadBar, 0, 0);
                        Drawable bgDrawable = a.getDrawable(1);
                        String titleString = a.getString(3);
                        Drawable rightDrawable = a.getDrawable(2);
                        ColorStateList backTintColor = a.getColorStateList(0);
                        // Title colour defaults to opaque grey #FF444444 when the attribute is
                        // absent.
                        int titleColor = a.getColor(4, Color.parseColor("#FF444444"));
                        // Recycled right after reading, since all values are already held in
                        // locals.
                        a.recycle();
                        if (bgDrawable != null) {
                            root.setBackground(bgDrawable);
                        }
                        // A missing title attribute gives null, which TextView shows as empty
                        // text.
                        title.setText(titleString);
                        title.setTextColor(titleColor);
                        if (backTintColor != null) {
                            backImageBtn.setImageTintList(backTintColor);
                        }
                        // The right button is only made visible when an icon is supplied;
                        // otherwise it keeps the layout's visibility.
                        if (rightDrawable != null) {
                            rightImageBtn.setVisibility(View.VISIBLE);
                            rightImageBtn.setImageDrawable(rightDrawable);
                        }

                        // The listener fields are read at click time, so they can be assigned
                        // after construction; while null, clicks do nothing.
                        backImageBtn.setOnClickListener(v -> {
                            if (backClickListener != null) backClickListener.onClick(v);
                        });

                        rightImageBtn.setOnClickListener(v -> {
                            if (rightClickListener != null) rightClickListener.onClick(v);
                        });
                    }
                }
            }
        }
    }
}
