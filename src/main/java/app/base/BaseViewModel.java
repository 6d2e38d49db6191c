/*
 * Keeps one HairUiState in a MutableStateFlow seeded with 0 and an empty list, and exposes the
 * same flow read-only as stateFlow; writes go through the public lazyState field.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BaseViewModel extends ViewModel {
    /**
     * The tag holds HairFragment's simple name, not this class's.
     */
    public final String tagName = HairFragment.class.getSimpleName();
    public final MutableStateFlow<HairUiState> lazyState = StateFlowKt.MutableStateFlow(new HairUiState(0, java.util.Collections.emptyList(), ""));
    public final StateFlow<HairUiState> stateFlow = FlowKt.asStateFlow(lazyState);
}
