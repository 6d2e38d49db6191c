/*
 * Binds UserReportBean items to user-report rows that show an icon, a name, the report text and
 * one or two colored function labels.
 */
package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.base2.BindingAdapter
import app.binding.vip.ItemMemberUserReportBinding

class UserReportAdapter : BindingAdapter<ViewBinding, Any?>() {
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemMemberUserReportBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: ViewBinding, item: Any?, position: Int) {
        val binding = viewBinding as ItemMemberUserReportBinding
        // Items must be UserReportBean; any other value makes this cast throw.
        val bean = item as UserReportBean
        binding.ivUser.setImageResource(bean.userIcon)
        binding.tvUsername.text = bean.userName
        binding.tvReport.text = bean.userReport

        // The first label is always read, so an empty label list throws here.
        binding.tvFunc1.text = bean.label[0].funcName
        val delegate = binding.tvFunc1.delegate
        delegate.setBackgroundColor(bean.label[0].funcBgColor)
        // The background color is set before init is called, and the second label follows the same
        // order.
        delegate.init()
        binding.tvFunc1.setTextColor(bean.label[0].funcTextColor)

        // The second label is hidden for single-label items, and labels past the second are
        // ignored. Rows are recycled, so visibility is set on every bind to keep an old second
        // label from showing.
        binding.tvFunc2.isVisible = bean.label.size > 1
        if (bean.label.size > 1) {
            binding.tvFunc2.text = bean.label[1].funcName
            val secondDelegate = binding.tvFunc2.delegate
            secondDelegate.setBackgroundColor(bean.label[1].funcBgColor)
            secondDelegate.init()
            binding.tvFunc2.setTextColor(bean.label[1].funcTextColor)
        }
    }

}
