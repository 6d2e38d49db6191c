/*
 * Holds a header view and a container whose expected class depends on kind.
 */
package app.binding.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SwitchableListBinding implements ViewBinding {
    public final int _kind;

    public final ViewGroup container;

    public final View headerView;

    public SwitchableListBinding(int kind, View headerView, ViewGroup container) {
        this._kind = kind;
        this.container = container;
        this.headerView = headerView;
    }

    public View getRoot() {
       // Kind 0 casts the container to RecyclerView and every other kind casts it to LinearLayout.
       // A container of the other class throws ClassCastException, so kind must match the
       // container the caller built.
       switch (_kind) {
          case 0:
           return (RecyclerView) container;
          default:
           return (LinearLayout) container;
       }
    }
}
