/*
 * Binds a regular member plan row. It shows the current price, taken from the trial price when
 * present and otherwise from the discount price, with a smaller currency sign. Below it, the list
 * price d.price is shown struck through. Both amounts are hundredths turned into text with two,
 * one or no decimal places according to their trailing zeros, e.g. 4800 becomes 48 and 4850
 * becomes 48.5.
 */
package app.member

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base2.BindingAdapter
import app.binding.vip.ItemMemberVipBinding
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 普通会员列表项绑定：显示现价与划线原价。
 */
class NormalItemBinder : BindingAdapter<ViewBinding, Any>() {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        ItemMemberVipBinding.inflate(inflater, parent)

    override fun bindItem(binding: ViewBinding, item: Any, position: Int) {
        val b = binding as ItemMemberVipBinding
        val d = item as MemberDetail
        b.container.isSelected = d.isSelect
        b.nameText.text = d.detail
        val price = d.trialPrice ?: d.discountPrice
        val priceStr = when {
            price % 10 != 0 -> BigDecimal.valueOf(price.toLong()).divide(
                BigDecimal.valueOf(100L), 2, RoundingMode.DOWN).toString()
            price % 100 != 0 -> BigDecimal.valueOf(price.toLong()).divide(
                BigDecimal.valueOf(100L), 1, RoundingMode.DOWN).toString()
            else -> BigDecimal.valueOf(price.toLong()).divide(
                BigDecimal.valueOf(100L), 0, RoundingMode.DOWN).toString()
        }
        b.discountText.text = SpannedString(SpannableStringBuilder().apply {
            // Only the currency sign falls inside the span, so the digits keep the view's own text
            // size.
            var s = length
            append("\u00a5")
            setSpan(RelativeSizeSpan(0.42857143f), s, length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(priceStr)
        })
        // Only the row at position 0 shows the hot label; the others use GONE, so the label takes
        // no space.
        b.hotLabel.visibility = if (position == 0) View.VISIBLE else View.GONE
        b.priceText.apply {
            // The flag is OR-ed in and never cleared, so the strike-through stays on the view each
            // time it is rebound.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            text = SpannedString(SpannableStringBuilder().apply {
                append("原价\u00a5")
                val orig = when {
                    d.price % 10 != 0 -> BigDecimal.valueOf(d.price.toLong())
                        .divide(BigDecimal.valueOf(100L), 2, RoundingMode.DOWN).toString()
                    d.price % 100 != 0 -> BigDecimal.valueOf(d.price.toLong())
                        .divide(BigDecimal.valueOf(100L), 1, RoundingMode.DOWN).toString()
                    else -> BigDecimal.valueOf(d.price.toLong())
                        .divide(BigDecimal.valueOf(100L), 0, RoundingMode.DOWN).toString()
                }
                append(orig)
            })
        }
    }
}
