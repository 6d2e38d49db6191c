package app.ui

import android.view.View
import app.base2.BindingAdapter
import app.base2.ItemClickListener2
import app.member.NormalItemBinder
import app.billing.Sku
import app.callback.ActivityResultLauncher
import app.editor.EditorFragment
import app.generate.GenerateUiState
import app.pricing.ProductPrice

class SelectionClickHandler(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val target: Any) : ItemClickListener2, ActivityResultLauncher.DialogListener {
    /**
     * Makes the clicked plan the only selected one, then picks its price; a null filteredPlans
     * makes the click do nothing.
     */
    override fun onItemClick(adapter: BindingAdapter?, view: View?, position: Int) {
        val fragment = owner as MemberFragment
        val holder = target as NormalItemBinder
        val items: List<Sku?>? = fragment.filteredPlans
        if (items != null) {
            // Clearing every flag first leaves exactly one plan selected; a null entry throws
            // here.
            for (item in items) {
                item!!.selected = false
            }

            // position must index into filteredPlans, otherwise this throws.
            items[position]!!.selected = true
            fragment.selectedPlan = items[position]
            val skuList = fragment.prices
            // Stays null when prices is null or nothing matches, which clears any earlier
            // selectedPrice.
            var skuItem: ProductPrice? = null

            if (skuList != null) {
                var s: ProductPrice?
                run {
                    var index = 0
                    val size = skuList.size
                    while (index < size) {
                        s = skuList[index]
                        // Business type and pay channel must both match the plan; the first hit
                        // wins.
                        if (s!!.customBusinessType == fragment.selectedPlan?.vipType && s!!.payChannel == fragment.selectedPlan?.channel) {
                            skuItem = s
                            break
                        }
                        index++
                    }
                }
            }

            fragment.selectedPrice = skuItem
            // Called only after selectedPlan and selectedPrice are updated.
            fragment.setupAgreementText()
            fragment.updateTipsVisibility()
            holder.notifyDataSetChanged()
        }
    }

    /**
     * Kind 1 clears the editor selection and refreshes it; any other kind shows, then hides,
     * loading.
     */
    override fun invoke(dialog: Any?) {
        when (kind) {
            1 -> {
                val uiState = target as GenerateUiState
                val editor = dialog as EditorFragment
                editor.clearSelection()
                val index = uiState.index
                editor.refreshView()
            }
            else -> {
                val editor = dialog as EditorFragment
                editor.showLoading()
                editor.hideLoading()
            }
        }
    }
}
