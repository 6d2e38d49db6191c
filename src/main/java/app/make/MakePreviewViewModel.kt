package app.make

import androidx.lifecycle.ViewModel
import app.norvinor.PaintDaoHolder
import kotlinx.coroutines.flow.MutableStateFlow

/** The make preview's state: the template and the user's photos from the source table. */
class MakePreviewViewModel : ViewModel() {
    val uiState = MutableStateFlow(MakePreviewUiState())

    /** The source table's DAO, which lists the user's photos. */
    val paintDaoHolder = lazy { PaintDaoHolder() }
}
