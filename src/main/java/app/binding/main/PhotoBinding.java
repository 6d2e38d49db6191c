/*
 * Inflates the photo layout and binds its zoomable PhotoView, throwing if that view is absent.
 * inflate feeds straight into bind, and getRoot returns the ConstraintLayout root.
 */
package app.binding.main;

import android.view.View;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.xagz.camera.baibian.R;

public final class PhotoBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final PhotoView photoView;

    public PhotoBinding(ConstraintLayout rootLayout, PhotoView photoView) {
        this.rootLayout = rootLayout;
        this.photoView = photoView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static PhotoBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, so
        // they take effect only if the caller supplies params when it adds the view.
        return bind(inflater.inflate(R.layout.photo, null, false));
    }

    public static PhotoBinding bind(View rootView) {
        // An absent photo_view raises NullPointerException naming that id. This check runs before
        // the root cast, so an absent view is reported ahead of a wrong root type.
        int id = R.id.photo_view;
        PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new PhotoBinding((ConstraintLayout) rootView, photoView);
    }
}
