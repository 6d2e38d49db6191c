/*
 * Handles a tap on a plan row in MemberFragment2. The tapped plan becomes the only selected one,
 * the matching Sku is looked up in the fragment's products, both are stored on the fragment, and
 * then the price text, tips and list are refreshed.
 */
package app.ui

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.member.HotItemBinder
import app.billing.Sku
import app.member.MemberDetail

class AdapterClickHandler(@JvmField val owner: Any, @JvmField val target: Any) : ItemClickListener2 {
    override fun onItemClick(adapter: BindingAdapter<*, *>?, view: View?, position: Int) {
        val fragment = owner as MemberFragment2
        val holder = target as HotItemBinder
        val items: List<MemberDetail?>? = fragment.visiblePlans
        // A null visiblePlans makes the tap a no-op. Every entry must be non-null and position
        // must be a valid index. For example, tapping position 2 of four plans leaves only the
        // third plan selected.
        if (items != null) {
            for (item in items) {
                item!!.isSelect = false
            }

            items[position]!!.isSelect = true
            fragment.selectedPlan = items[position]
            val skuList = fragment.products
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
                        // with no match or null products, selectedProduct becomes null.
                        if (s!!.getCustomBusinessType() == fragment.selectedPlan?.vipType && s!!.getPayChannel() == fragment.selectedPlan?.channel) {
                            skuItem = s
                            break
                        }
                        index++
                    }
                }
            }

            fragment.selectedProduct = skuItem
            fragment.renderPriceText()
            fragment.updateTipsVisibility()
            holder.notifyDataSetChanged()
        }
    }
}
