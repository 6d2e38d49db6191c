package app.ui

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.member.HotItemBinder
import app.billing.Sku
import app.callback.ActivityResultLauncher
import app.editor.EditorFragment
import app.pricing.ProductPrice

class AdapterClickHandler(@JvmField val owner: Any, @JvmField val target: Any) : ItemClickListener2, ActivityResultLauncher.DialogListener {
    /**
     * Same selection flow over visiblePlans and products; a null visiblePlans makes the click do
     * nothing.
     */
    override fun onItemClick(adapter: BindingAdapter?, view: View?, position: Int) {
        val fragment = owner as MemberFragment2
        val holder = target as HotItemBinder
        val items: List<Sku?>? = fragment.visiblePlans
        if (items != null) {
            for (item in items) {
                item!!.selected = false
            }

            // position must index into visiblePlans, otherwise this throws.
            items[position]!!.selected = true
            fragment.selectedPlan = items[position]
            val skuList = fragment.products
            // Stays null when products is null or nothing matches, clearing any earlier
            // selectedProduct.
            var skuItem: ProductPrice? = null

            if (skuList != null) {
                var s: ProductPrice?
                run {
                    var index = 0
                    val size = skuList.size
                    while (index < size) {
                        s = skuList[index]
                        // The first price whose business type and pay channel both equal the
                        // plan's wins.
                        if (s!!.customBusinessType == fragment.selectedPlan?.vipType && s!!.payChannel == fragment.selectedPlan?.channel) {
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

    /**
     * The dialog must be an EditorFragment, or the cast throws.
     */
    override fun invoke(dialog: Any?) {
        (dialog as EditorFragment).reload()
    }
}
