/*
 * Gives typed access to the views of the activity_web_view layout. inflate builds the layout
 * without a parent and finds the three children by id in turn. It returns a binding only when all
 * exist; otherwise it throws NullPointerException with the resource name of the first id missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.common.widget.HeadBar;
import com.dravitro.common.widget.QMUILoadingView;
import com.xagz.camera.baibian.R;

/**
 * Binding of activity_web_view: title bar, web view and loading view.
 */
public final class ActivityWebViewBinding implements ViewBinding {

    /**
     * The root is kept as rootLayout, and getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final QMUILoadingView loadingView;

    public final HeadBar toolbar;

    public final WebView webView;

    public ActivityWebViewBinding(ConstraintLayout rootLayout, QMUILoadingView loadingView, HeadBar toolbar, WebView webView) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters and stays unattached until the
        // caller places it.
        View rootView = inflater.inflate(R.layout.activity_web_view, null, false);
        // id is reassigned only as each check passes, so on failure it holds the id that was not
        // found. With loading_view present but toolbar absent, the message names toolbar.
        int id = R.id.loading_view;
        QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new ActivityWebViewBinding((ConstraintLayout) rootView, loadingView, toolbar, webView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
