/*
 * Handles a tap on a plan row in MemberFragment. The tapped plan becomes the only selected one,
 * the matching Sku is found in the fragment's prices, both are stored on the fragment, and then
 * the agreement text, tips and list are refreshed.
 */
package app.ui

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.member.NormalItemBinder
import app.billing.Sku
import app.member.MemberDetail

class SelectionClickHandler(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val target: Any) : ItemClickListener2 {
    override fun onItemClick(adapter: BindingAdapter<*, *>?, view: View?, position: Int) {
        val fragment = owner as MemberFragment
        val holder = target as NormalItemBinder
        val items: List<MemberDetail?>? = fragment.filteredPlans
        // A null filteredPlans makes the tap a no-op. Every entry must be non-null and position
        // must be a valid index. For example, tapping position 0 of three plans leaves only the
        // first plan selected.
        if (items != null) {
            for (item in items) {
                item!!.isSelect = false
            }

            items[position]!!.isSelect = true
            fragment.selectedPlan = items[position]
            val skuList = fragment.prices
            var skuItem: Sku? = null

            if (skuList != null) {
                var s: Sku?
                run {
                    var index = 0
                    val size = skuList.size
                    while (index < size) {
                        s = skuList[index]
                        // A Sku matches only when both its custom business type and its pay
                        // channel equal the plan's vipType and channel. The first match wins, and
                        // with no match or null prices, selectedPrice becomes null.
                        if (s!!.getCustomBusinessType() == fragment.selectedPlan?.vipType && s!!.getPayChannel() == fragment.selectedPlan?.channel) {
                            skuItem = s
                            break
                        }
                        index++
                    }
                }
            }

            fragment.selectedPrice = skuItem
            fragment.setupAgreementText()
            fragment.updateTipsVisibility()
            holder.notifyDataSetChanged()
        }
    }
}
