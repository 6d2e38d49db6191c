/*
 * Binds a member plan row into ItemMemberVipBinding, and the row at position 0 is laid out
 * differently from all others. Every amount is an integer count of hundredths, turned into text by
 * dividing by 100 and keeping two, one or no decimal places according to its trailing zeros. Row 0
 * shows a per-day price with a smaller prefix and suffix, with the total below it. Other rows show
 * the plain price and a description read from the item's external JSON.
 */
package app.member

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
import org.json.JSONObject

/**
 * 热门会员列表项绑定。
 * 第一项显示日均价与总价，其他项显示价格与 "sku_desp" 描述。
 */
class HotItemBinder : BindingAdapter<ViewBinding, Any>() {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        ItemMemberVipBinding.inflate(inflater, parent)

    override fun bindItem(binding: ViewBinding, item: Any, position: Int) {
        // Both casts throw ClassCastException if the adapter is given another binding or item
        // type.
        val b = binding as ItemMemberVipBinding
        val d = item as MemberDetail
        b.container.isSelected = d.isSelect
        b.nameText.text = d.detail
        b.hotLabel.visibility = if (position == 0) View.VISIBLE else View.GONE

        // A non-null trial price takes the place of the discount price for every figure below.
        val discountPrice = d.trialPrice ?: d.discountPrice
        b.discountText.text = if (position == 0) {
            // 第一项：日均价 + 标签
            val perDay = discountPrice / d.days
            val priceStr = when {
                // A per-day value of 0 or 1 is shown as 0.01, so this row never shows a zero
                // price.
                perDay <= 1 -> "0.01"
                // Precision follows the trailing zeros: 1999 gives 19.99, 1990 gives 19.9 and 2500
                // gives 25. The chosen scale always holds the exact value, so RoundingMode.DOWN
                // never has to drop a digit.
                perDay % 10 != 0 -> BigDecimal.valueOf(perDay.toLong()).divide(
                    BigDecimal.valueOf(100L), 2, RoundingMode.DOWN).toString()
                perDay % 100 != 0 -> BigDecimal.valueOf(perDay.toLong()).divide(
                    BigDecimal.valueOf(100L), 1, RoundingMode.DOWN).toString()
                else -> BigDecimal.valueOf(perDay.toLong()).divide(
                    BigDecimal.valueOf(100L), 0, RoundingMode.DOWN).toString()
            }
            SpannedString(SpannableStringBuilder().apply {
                // s marks where each piece starts, so the RelativeSizeSpan covers only the
                // currency sign and later the suffix, and the price digits stay at full size.
                var s = length
                append("\u00a5")
                setSpan(RelativeSizeSpan(0.42857143f), s, length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(priceStr)
                s = length
                append("/\u5929")
                setSpan(RelativeSizeSpan(0.42857143f), s, length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        } else {
            // 其他项：仅价格
            val priceStr = when {
                discountPrice % 10 != 0 -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 2, RoundingMode.DOWN).toString()
                discountPrice % 100 != 0 -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 1, RoundingMode.DOWN).toString()
                else -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 0, RoundingMode.DOWN).toString()
            }
            SpannedString(SpannableStringBuilder().apply {
                append("\u00a5")
                append(priceStr)
            })
        }

        // 价格下方文字：第一项为总价，其他项取 external JSON 的 "sku_desp"
        b.priceText.text = if (position == 0) {
            val priceStr = when {
                discountPrice % 10 != 0 -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 2, RoundingMode.DOWN).toString()
                discountPrice % 100 != 0 -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 1, RoundingMode.DOWN).toString()
                else -> BigDecimal.valueOf(discountPrice.toLong()).divide(
                    BigDecimal.valueOf(100L), 0, RoundingMode.DOWN).toString()
            }
            SpannedString(SpannableStringBuilder().apply {
                append("\u00a5")
                append(priceStr)
            })
        } else {
            d.external?.let {
                // optString returns an empty string when the key is missing. Text that is not
                // valid JSON makes the JSONObject constructor throw JSONException, which is not
                // caught here.
                JSONObject(it).optString("sku_desp", "")
            } ?: ""
        }
    }
}
