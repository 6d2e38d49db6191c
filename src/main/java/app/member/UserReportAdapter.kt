package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.base2.BindingAdapter
import app.binding.vip.ItemMemberUserReportBinding

class UserReportAdapter : BindingAdapter() {
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemMemberUserReportBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: ViewBinding, item: Any?, position: Int) {
        val binding = viewBinding as ItemMemberUserReportBinding
        val bean = item as UserReport
        binding.ivUser.setImageResource(bean.userIcon)
        binding.tvUsername.text = bean.userName
        binding.tvReport.text = bean.userReport

        // label must hold at least one entry, because an empty list throws here.
        binding.tvFunc1.text = bean.label[0].text
        val delegate = binding.tvFunc1.delegate
        delegate.setBackgroundColor(bean.label[0].backgroundColor)
        delegate.init()
        binding.tvFunc1.setTextColor(bean.label[0].textColor)

        // Single-label items hide tvFunc2, and labels beyond the second are never shown.
        binding.tvFunc2.isVisible = bean.label.size > 1
        if (bean.label.size > 1) {
            binding.tvFunc2.text = bean.label[1].text
            val secondDelegate = binding.tvFunc2.delegate
            secondDelegate.setBackgroundColor(bean.label[1].backgroundColor)
            secondDelegate.init()
            binding.tvFunc2.setTextColor(bean.label[1].textColor)
        }
    }

}
