package app.imagegen

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import app.image.ViewUtils
import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import kotlinx.coroutines.launch

/**
 * Throttled (300 ms) click that generates another picture from the shown prompt, size and style
 * ([GenerateImageJob]). Like the generate button, it needs VIP or fewer than 3 used free trials;
 * otherwise the member page opens.
 */
class RegenerateClickListener(private val view: LinearLayoutCompat, private val activity: PaintFinishActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, now)
            val isVip = PayManager.userInfoState.value?.isVip() ?: PayPrefs.isVip
            if (isVip || MemberPreferences.freeTrialCount < 3) {
                activity.viewModel.viewModelScope.launch { GenerateImageJob(activity.viewModel)() }
            } else {
                activity.startActivity(Intent(activity, MemberActivity::class.java).putExtra("page_from", "page_splash"))
            }
        }
    }
}
