package app.base;

import androidx.activity.p_2;
import androidx.lifecycle.v0_2;

import app.cylador.HairPage;
import flow.f0_2;
import flow.y_2;

public final class BaseViewModel extends v0_2 {
    /**
     * The tag holds HairPage's simple name, not this class's.
     */
    public final String tagName = HairPage.class.getSimpleName();
    public final f0_2 lazyState = p_2.c(new HairUiState(0));
    /**
     * Exposes lazyState, which starts from HairUiState(0).
     */
    public final y_2 stateFlow = new y_2<>(lazyState);
}
