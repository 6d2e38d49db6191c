package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravitro.member.MemberActivity;

import app.image.ViewUtils;

/**
 * Throttled click that opens the member screen tagged as launched from home.
 */
public final class MemberEntryClickListener implements View.OnClickListener {
    public final View view;
    public final HomeFragment owner;

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        long lastClickTime = ViewUtils.getLastClickTime(this.view);
        // Ignore repeated taps within 300 ms unless the view is checkable
        if (now - lastClickTime > 300L || this.view instanceof Checkable) {
            ViewUtils.setLastClickTime(this.view, now);
            // When owner.getActivity() returns null, the tap is still stamped but nothing opens, so a retry
            // within 300 ms is also dropped.
            Context context = owner.getActivity();
            if (context != null) {
                Intent intent = new Intent(context, MemberActivity.class);
                // The extra key page_from is set to page_home for this entry point.
                intent.putExtra("page_from", "page_home");
                context.startActivity(intent);
            }
        }
    }

    public MemberEntryClickListener(AppCompatImageView view, HomeFragment owner) {
        this.view = view;
        this.owner = owner;
    }
}
