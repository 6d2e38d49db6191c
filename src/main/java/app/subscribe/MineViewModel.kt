package app.subscribe

import androidx.lifecycle.ViewModel

/** The mine page's view model; its scope runs the logout. */
class MineViewModel : ViewModel()
