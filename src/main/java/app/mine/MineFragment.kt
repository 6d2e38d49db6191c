/*
 * Shows the user's profile page: avatar, user ID and membership status, with entry points to
 * feedback, customer service, about, account logout and membership purchase. onCreateView inflates
 * and binds the layout, and onViewCreated wires the click handlers. onResume rereads the user from
 * MemberPreferences each time the fragment becomes visible, so changes made on other screens
 * appear on return. binding is assigned in onCreateView and must exist before onResume or any
 * handler uses it.
 */
package app.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.base2.BaseFragment
import app.binding.main.MineFragmentBinding
import app.image.ViewUtils
import app.member.MemberPreferences
import app.subscribe.LogoutAndExit
import app.subscribe.MineViewModel
import app.util2.AppUtilsKt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dravitro.member.MemberActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity
import com.valnonix.ai.camera.ui.mine.activity.VipManagementActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {

    private lateinit var binding: MineFragmentBinding

    /**
     * viewModels returns a lazy delegate, and it is stored as the Lazy itself, so callers reach
     * the ViewModel through .value. The ViewModel is created on that first access.
     */
    val viewModel = viewModels<MineViewModel>()

    //刷新头像、用户ID和会员状态
    override fun onResume() {
        super.onResume()
        val user = MemberPreferences.getUser2()
        // When imageUrl is null nothing is loaded, and the avatar view keeps whatever it showed
        // before. The request uses the application context, so it is not bound to this fragment's
        // lifecycle.
        user.imageUrl?.let {
            Glide.with(AppUtilsKt.appContext())
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.picture_placeholder)
                        .error(R.drawable.picture_placeholder)
                )
                .into(binding.ivAvatar)
        }
        // TextUtils.isEmpty treats null and an empty uuid alike, and both show the default text.
        // Otherwise the uuid is formatted into user_id.
        binding.tvUserId.text =
            if (TextUtils.isEmpty(user.uuid)) getString(R.string.user_id_default) else
                getString(R.string.user_id, user.uuid)
        binding.tvMemberStatus.text = if (MemberPreferences.getUser2().vip) {
            val expireDate =
                MemberPreferences.getUser2().vipExpireTime?.split("T") ?: null
            getString(R.string.member_expire_time, expireDate?.firstOrNull())
        } else {
            getString(R.string.vip_not_open_desc)
        }
        // The guide banner and the crown depend on the same vip flag with opposite values, so only
        // one of them is visible.
        ViewUtils.setVisible(binding.clVipGuide, !MemberPreferences.getUser2().vip)
        ViewUtils.setVisible(binding.ivCrown, MemberPreferences.getUser2().vip)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        binding = MineFragmentBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //跳转到意见反馈
        binding.containerFeedback.setOnClickListener(
            FeedbackClickListener(binding.containerFeedback, this)
        )
        //跳转到联系客服
        binding.containerContractServer.setOnClickListener(
            FeedbackClickListener(binding.containerContractServer, this)
        )
        //跳转到关于应用
        binding.containerAboutUs.setOnClickListener {
            startActivity(
                    Intent(requireContext(), AboutUsActivity::class.java)
                )
        }
        binding.containerLogoutAccount.setOnClickListener {
            // Logout runs only after the positive button is pressed. It is launched in the
            // ViewModel's scope rather than the view's, so closing the dialog does not cancel it.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.confirm_logout_account)
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.comfirm) { dialog, which ->
                    viewModel.value.viewModelScope.launch { LogoutAndExit(viewModel.value, requireActivity())() }
                }.show()
        }

        //跳转到个人资料页面
        binding.clAvatar.setOnClickListener {
            startActivity(
                Intent(requireContext(), VipManagementActivity::class.java)
            )
        }
        binding.clVipGuide.setOnClickListener {
            // vip is checked again at tap time because it may have changed since onResume last set
            // the banner's visibility.
            if (MemberPreferences.getUser2().vip.not()) {
                startActivity(
                        Intent(requireContext(), MemberActivity::class.java)
                            .putExtra(
                                "page_from", "page_mine"
                            )
                    )
            }
        }

    }
}
