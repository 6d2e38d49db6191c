/*
 * Forwards pure-color page events to the panel's host Listener: a chosen bean goes to
 * onBeanChanged, and the pure-background action goes to onTagSelected as tag id 0.
 */
package app.avatar.result

import app.mediaedit.ImageDealBean

class ColorClickListener(
    private val fragment: BackgroundPanelFragment
) : PureResourceFragment.PureResourceListener {
    override fun onItemSelected(bean: ImageDealBean) {
        fragment.listener?.onBeanChanged(bean)
    }

    override fun onPureBackgroundClicked() {
        fragment.listener?.onTagSelected(0)
    }

}
