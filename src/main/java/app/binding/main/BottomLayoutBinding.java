/*
 * Groups the seven RadioButtons under their MyRadioGroup root. There is only a constructor, so the
 * caller finds and passes every view.
 */
package app.binding.main;

import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.valnonix.ai.camera.ui.view.MyRadioGroup;

/** The ratio buttons of activity_image_crop (bottom_layout); its root is the radio group. */
public final class BottomLayoutBinding implements ViewBinding {

    public final MyRadioGroup root;

    public final RadioButton rb16x9;

    public final RadioButton rb3x4;

    public final RadioButton rb4x3;

    public final RadioButton rb9x16;

    public final RadioButton rbInitial;

    public final RadioButton rbSquare;

    public final RadioButton rbUserPhone;

    /**
     * All seven buttons share one type, so the compiler cannot catch a swapped argument, and a
     * swap would wire a field to the wrong button.
     */
    public BottomLayoutBinding(MyRadioGroup root, RadioButton rb16x9, RadioButton rb3x4, RadioButton rb4x3,
                               RadioButton rb9x16, RadioButton rbInitial, RadioButton rbSquare, RadioButton rbUserPhone) {
        this.root = root;
        this.rb16x9 = rb16x9;
        this.rb3x4 = rb3x4;
        this.rb4x3 = rb4x3;
        this.rb9x16 = rb9x16;
        this.rbInitial = rbInitial;
        this.rbSquare = rbSquare;
        this.rbUserPhone = rbUserPhone;
    }

    @Override
    public MyRadioGroup getRoot() {
        return root;
    }
}
