/*
 * Binds activity_guide under a ConstraintLayout root: a ViewPager2, an icon ImageView, a
 * description TextView, a next ImageView and a skip TextView. inflate does the inflation and all
 * five lookups itself, nesting each lookup inside the previous one's success test. The binding is
 * built only in the innermost branch. getRoot is narrowed to ConstraintLayout so callers need no
 * cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.camera.baibian.R;

/**
 * Binding of activity_guide: video pager, page icon and text, next and skip.
 */
public final class ActivityGuideBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView ivFunc;

    public final TextView tvDesc;

    /**
     * Declared as ImageView despite the tv prefix, matching the type the lookup for tv_next is
     * assigned to.
     */
    public final ImageView tvNext;

    public final TextView tvSkipGuide;

    public final ViewPager2 viewPager;

    public ActivityGuideBinding(ConstraintLayout rootLayout, ImageView ivFunc, TextView tvDesc, ImageView tvNext,
            TextView tvSkipGuide, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.ivFunc = ivFunc;
        this.tvDesc = tvDesc;
        this.tvNext = tvNext;
        this.tvSkipGuide = tvSkipGuide;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root is not attached and its XML layout params are not
        // applied here.
        View rootView = inflater.inflate(R.layout.activity_guide, null, false);
        // id is overwritten before each lookup, so when one fails and control falls out of the
        // nested ifs, id names the missing view. For example, if iv_func and tv_desc are found but
        // tv_next is absent, the exception reports tv_next and the later two are never checked.
        int id = R.id.iv_func;
        ImageView ivFunc = ViewBindings.findChildViewById(rootView, id);
        if (ivFunc != null) {
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc != null) {
                id = R.id.tv_next;
                ImageView tvNext = ViewBindings.findChildViewById(rootView, id);
                if (tvNext != null) {
                    id = R.id.tv_skip_guide;
                    TextView tvSkipGuide = ViewBindings.findChildViewById(rootView, id);
                    if (tvSkipGuide != null) {
                        id = R.id.view_pager;
                        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // The arguments are positional. ivFunc and tvNext are both ImageView,
                            // and tvDesc and tvSkipGuide are both TextView, so a swap would still
                            // compile but wire the wrong views.
                            return new ActivityGuideBinding((ConstraintLayout) rootView, ivFunc, tvDesc, tvNext, tvSkipGuide, viewPager);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
