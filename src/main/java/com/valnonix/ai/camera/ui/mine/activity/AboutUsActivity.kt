/*
 * Shows the about screen with a version label and two rows that open the privacy policy and user
 * agreement pages in WebViewActivity under a localized title. A toolbar back button closes the
 * screen.
 */
package com.valnonix.ai.camera.ui.mine.activity

import android.os.Bundle
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import com.dravitro.common.base.WebViewActivity
import com.xagz.camera.baibian.R
import databinding.AboutUsBinding
import app.image.UiUtils
import app.image.click as preventMultiClick

class AboutUsActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so later uses share
     * the same views.
     */
    private val binding: AboutUsBinding by lazy {
        AboutUsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        StatusBarHelper.setUp(this, true)

        binding.toolbar.backClickListener = android.view.View.OnClickListener { finish() }

        // The version is a fixed literal passed as the string resource's format argument, not read
        // from the installed package.
        binding.tvVersion.text = getString(
            R.string.about_us_version_name, "1.8.0.9"
        )
        binding.containerPrivacy.preventMultiClick {
            WebViewActivity.Launcher.openUrlWithTitle(
                this, "https://docs.example/privacy.html", getResources().getString(R.string.privacy_policy)
            )
        }

        binding.containerUserAgreement.preventMultiClick {
            WebViewActivity.Launcher.openUrlWithTitle(
                this, "https://docs.example/useragreement.html", getResources().getString(R.string.user_agreement)
            )
        }
    }

}
