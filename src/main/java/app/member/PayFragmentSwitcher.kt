/*
 * Picks the payment fragment from the loaded plan list, puts it into cl_pay_group and then clears
 * loadingFlag. A null list gives MemberFragment. A trial on any Sku also gives MemberFragment,
 * whatever the types. If every Sku has type 4, the result is MemberPayFragment; any other mix
 * gives MemberFragment2.
 */
package app.member

import app.billing.Sku
import app.ui.MemberFragment
import app.ui.MemberFragment2
import app.ui.MemberPayFragment
import com.dravitro.member.MemberActivity
import com.xagz.camera.baibian.R

class PayFragmentSwitcher(private val activity: MemberActivity) : (List<Pair<MemberDetail, Sku>>?) -> Unit {
    override fun invoke(skus: List<Pair<MemberDetail, Sku>>?) {
        val fragment = if (skus != null) {
            // An empty list passes all{} but fails any{}, so it yields MemberPayFragment.
            val isV4Account = skus.all { (_, sku) ->
                sku.getSkuType() == 4
            }
            val canTrial = skus.any { (_, sku) ->
                sku.isOnTrial()
            }
            if (canTrial) {
                MemberFragment()
            } else if (isV4Account) {
                MemberPayFragment()
            } else {
                MemberFragment2()
            }
        } else {
            MemberFragment()
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.cl_pay_group, fragment)
        transaction.commit()
        activity.viewModel.loadingFlag.value = false
    }
}
