/*
 * Dialog that asks the user to accept the terms before renewing membership and then starts a
 * purchase through MemberViewModel. Confirm is refused with a toast until the select icon is
 * toggled on; otherwise the two text fields' values go to purchase and an EditViewModel dialog is
 * shown as a child. The purchaseResult observer shows a success or failure toast, runs onSuccess
 * only on success, and closes both dialogs. The agreement line is built from four strings, and two
 * of them become links that open the agreement and privacy URLs from MemberRepository.configBean.
 */
package app.member

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base2.BaseBindingDialogFragmentWithStyle
import app.image.click
import app.image.showToastText
import com.dravitro.common.base.WebViewActivity
import app.binding.vip.DialogMemberRenewalBinding
import com.xagz.camera.baibian.R

class RenewDialog : BaseBindingDialogFragmentWithStyle<DialogMemberRenewalBinding>() {

    /**
     * Invoked only after a successful purchase result, just before both dialogs are dismissed.
     */
    var onSuccess: (() -> Unit)? = null
    private val viewModel by viewModels<MemberViewModel>()
    /**
     * Created lazily, so one instance is reused across confirm taps and the result observer can
     * dismiss the same one that was shown.
     */
    private val dialog by lazy { EditViewModel() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberRenewalBinding = DialogMemberRenewalBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.click { dismissSafely() }
        binding.tvCancel.click { dismissSafely() }
        binding.tvConfirm.click {
            // The select icon's selected state serves as the agreement checkbox; the click handler
            // at the end flips it.
            if (!binding.ivUserSelect.isSelected) {
                activity?.let {
                    showToastText(it, it.getString(R.string.renew_member_tip))
                }
            } else {
                val code = binding.tvAccount.text.toString()
                val channelCode = binding.tvPwd.text.toString()
                viewModel.purchase(code, channelCode)
                dialog.show(childFragmentManager, EditViewModel::class.java.simpleName)
            }
        }
        // Observed with viewLifecycleOwner, so results are not delivered once the view is
        // destroyed; either outcome closes this dialog and the child dialog.
        viewModel.purchaseResult.observe(viewLifecycleOwner) {
            if (it) {
                activity?.let {
                    showToastText(it, it.getString(R.string.renew_member_success))
                }
                onSuccess?.invoke()
            } else {
                activity?.let {
                    showToastText(it, it.getString(R.string.renew_member_fail))
                }
            }
            dismissSafely()
            dialog.dismissSafely()
        }


        val spannedString: SpannableStringBuilder = SpannableStringBuilder()
        spannedString.append(getString(R.string.member_renew_agree))
        // Start offset of the agreement link, so the prefix stays plain text. For example, a
        // 10-character prefix followed by 8 characters of link text gives a span over [10, 18).
        val strTitleLength = spannedString.length
        spannedString.append(getString(R.string.user_agreement_text))
        spannedString.setSpan(object : ClickableSpan() {
            // Opens the agreement page in WebViewActivity, then sets a transparent highlight so
            // the tapped link shows no selection tint.
            override fun onClick(widget: View) {
                activity?.apply {
                    WebViewActivity.Launcher.openUrl(
                        this,
                        MemberRepository.configBean.userAgreeUrl,
                        requireContext().getString(R.string.user_agreement),
                        "member_renew"
                    )
                }
                (widget as TextView).setHighlightColor(Color.parseColor("#00000000"));
            }

            // Draws the link in the TextView's current text color instead of the default link
            // color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(binding.tvUserRuler.getCurrentTextColor());

            }
        }, strTitleLength, spannedString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Connector text between the two links; the first span has an exclusive end, so text
        // appended here falls outside it.
        spannedString.append(getString(R.string.member_and))

        // The second link starts after the connector and runs to the current end of the builder.
        val privacyPolicyTitleLength = spannedString.length
        spannedString.append(getString(R.string.privacy_policy_text))

        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    activity?.apply {
                        WebViewActivity.Launcher.openUrl(
                            this,
                            MemberRepository.configBean.userPrivacyUrl,
                            requireContext().getString(R.string.privacy_policy),
                            "member_renew"
                        )
                    }
                }
                (widget as TextView).setHighlightColor(Color.parseColor("#00000000"));
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false) // 去掉下划线
                ds.setColor(binding.tvUserRuler.getCurrentTextColor());
            }
        }, privacyPolicyTitleLength, spannedString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Copied into an immutable SpannedString before it is assigned to the view.
        binding.tvUserRuler.text = SpannedString(spannedString)
        // ClickableSpan taps only reach onClick when the TextView uses LinkMovementMethod.
        binding.tvUserRuler.movementMethod = LinkMovementMethod.getInstance()
        // Flips the agreement state that the confirm handler checks.
        binding.ivUserSelect.click {
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }
    }
}
