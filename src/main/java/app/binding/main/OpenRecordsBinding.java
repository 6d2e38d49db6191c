/*
 * Binds a records list screen: a RecyclerView plus three state containers for loading, empty and
 * network error. The error container is wrapped in a nested RetryLayoutBinding. bind checks each
 * id in turn, breaks out on the first missing one and throws naming it.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

public final class OpenRecordsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final LinearLayout containerLoading;

    public final LinearLayout containerEmpty;

    /**
     * This is a nested binding rather than a raw view, so its inner views are reached through
     * containerNetworkError's own fields and its root through getRoot.
     */
    public final RetryLayoutBinding containerNetworkError;

    public OpenRecordsBinding(ConstraintLayout rootView, RecyclerView recyclerView, LinearLayout containerLoading, LinearLayout containerEmpty, RetryLayoutBinding containerNetworkError) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.containerLoading = containerLoading;
        this.containerEmpty = containerEmpty;
        this.containerNetworkError = containerNetworkError;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated fragment_open_records; a missing child throws NullPointerException naming its id. */
    public static OpenRecordsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.container_loading;
            LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.container_empty;
            LinearLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
            if (containerEmpty == null) {
                break missingId;
            }

            id = R.id.container_network_error;
            // Looked up as a plain View and null-checked before the nested bind runs, so that call
            // always gets a real root to work on.
            View containerNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (containerNetworkErrorView == null) {
                break missingId;
            }
            // Wraps the found view in its own binding. Whatever RetryLayoutBinding.bind throws
            // escapes this method unchanged, because it sits outside the null checks.
            RetryLayoutBinding containerNetworkError = RetryLayoutBinding.bind(containerNetworkErrorView);

            return new OpenRecordsBinding((ConstraintLayout) rootView, recyclerView, containerLoading, containerEmpty, containerNetworkError);
        }
        // Only reached by break. id is the last id tried, for example R.id.container_empty when
        // that container is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
