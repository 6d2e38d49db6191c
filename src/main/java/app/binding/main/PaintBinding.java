/*
 * Binds the image-generation input screen: a prompt text field, three LinearLayoutCompat options
 * (clRectangleV, clSquare, clRectangleH), a style RecyclerView and a create button. inflate builds
 * the layout and hands it to bind. bind looks up each child under the root in order and throws for
 * the first missing id, so a returned PaintBinding has every field set.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

/** Views of paint (app/paint2/PaintListPresenter, PromptTextWatcher, GenerateClickListener). */
public final class PaintBinding implements ViewBinding {

    /**
     * Named root here, not rootView; getRoot returns it with its ConstraintLayout type.
     */
    public final ConstraintLayout root;

    public final AppCompatEditText etImageDesc;

    public final LinearLayoutCompat clRectangleV;

    public final LinearLayoutCompat clSquare;

    public final LinearLayoutCompat clRectangleH;

    public final RecyclerView imageStyleList;

    public final AppCompatTextView tvAiCreate;

    public PaintBinding(ConstraintLayout root, AppCompatEditText etImageDesc, LinearLayoutCompat clRectangleV, LinearLayoutCompat clSquare, LinearLayoutCompat clRectangleH, RecyclerView imageStyleList, AppCompatTextView tvAiCreate) {
        this.root = root;
        this.etImageDesc = etImageDesc;
        this.clRectangleV = clRectangleV;
        this.clSquare = clSquare;
        this.clRectangleH = clRectangleH;
        this.imageStyleList = imageStyleList;
        this.tvAiCreate = tvAiCreate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, the root's layout_* XML attributes get no parent to build LayoutParams
     * from. The caller must supply params when adding the view.
     */
    public static PaintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false and applied by hand below. This way bind always
        // receives the layout's own root rather than the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.paint, parent, false);
        // A true value needs a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated paint; a missing child throws NullPointerException naming its id. */
    public static PaintBinding bind(View rootView) {
        // Holds the id being checked; break leaves the labelled block with id still set to the
        // missing child.
        int id;
        missingId: {
            id = R.id.et_image_desc;
            AppCompatEditText etImageDesc = ViewBindings.findChildViewById(rootView, id);
            if (etImageDesc == null) {
                break missingId;
            }

            id = R.id.cl_rectangle_v;
            LinearLayoutCompat clRectangleV = ViewBindings.findChildViewById(rootView, id);
            if (clRectangleV == null) {
                break missingId;
            }

            id = R.id.cl_square;
            LinearLayoutCompat clSquare = ViewBindings.findChildViewById(rootView, id);
            if (clSquare == null) {
                break missingId;
            }

            id = R.id.cl_rectangle_h;
            LinearLayoutCompat clRectangleH = ViewBindings.findChildViewById(rootView, id);
            if (clRectangleH == null) {
                break missingId;
            }

            id = R.id.image_style_list;
            RecyclerView imageStyleList = ViewBindings.findChildViewById(rootView, id);
            if (imageStyleList == null) {
                break missingId;
            }

            id = R.id.tv_ai_create;
            AppCompatTextView tvAiCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvAiCreate == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new PaintBinding((ConstraintLayout) rootView, etImageDesc, clRectangleV, clSquare, clRectangleH, imageStyleList, tvAiCreate);
        }
        // Reached only by break. For example, when image_style_list is absent, the message names
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
