package app.inpaint;

import androidx.lifecycle.ViewModel;

/**
 * Holds no state of its own and adds nothing to its superclass.
 */
public final class InPaintViewModel extends ViewModel {

    public InPaintViewModel() {
        super();
    }
}
