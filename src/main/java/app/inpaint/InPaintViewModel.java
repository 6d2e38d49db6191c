package app.inpaint;

import androidx.lifecycle.v0_2;

/**
 * Holds no state of its own and adds nothing to its superclass.
 */
public final class InPaintViewModel extends v0_2 {

    public InPaintViewModel() {
        super();
    }
}
