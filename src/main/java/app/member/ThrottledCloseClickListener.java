/*
 * Finishes the member activity when the stored view is clicked, and ignores repeat clicks that
 * come within 300 ms of the last accepted one.
 */
package app.member;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.dravitro.member.MemberActivity;

import app.image.ViewUtils;

/**
 * A throttled version of the close onCLick listen to avoid multiple clicks.
 */
public final class ThrottledCloseClickListener implements View.OnClickListener {
    public final View view;
    public final MemberActivity activity;

    public ThrottledCloseClickListener(ImageView view, MemberActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The timestamp checked is the stored view's, not v's. For example, with the last accepted
        // click at 1000 ms, a click at 1200 ms is dropped and one at 1301 ms finishes the
        // activity; Checkable views skip the check.
        long now = System.currentTimeMillis();
        //过滤非checkable View的重复点击
        if (now - ViewUtils.getLastClickTime(view) > 300 || view instanceof Checkable) {
            ViewUtils.setLastClickTime(view, now);
            activity.finish();
        }
    }
}
