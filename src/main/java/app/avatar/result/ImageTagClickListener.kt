/*
 * Forwards one tag page's events to the panel's host Listener: a chosen bean goes to
 * onBeanUpdated, and the add action goes to onTagSelected with this tag's id.
 */
package app.avatar.result

import app.mediaedit.ImageDealBean
import app.mediaedit.ImageTagBean

class ImageTagClickListener(
    private val fragment: BackgroundPanelFragment,
    private val imageTag: ImageTagBean
) : ImageDealFragment.ImageDealListener {
    override fun onItemSelected(bean: ImageDealBean) {
        fragment.listener?.onBeanUpdated(bean)
    }

    override fun onAddClicked() {
        fragment.listener?.onTagSelected(imageTag.id)
    }

}
