package app.base2;

import android.view.View;

/** Item clicks of a BindingAdapter, set as its listener. */
public interface ItemClickListener2 {
    void onItemClick(BindingAdapter<?, ?> adapter, View view, int position);
}
