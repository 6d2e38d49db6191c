/*
 * A detail screen that opens with a long id carried in its Intent, renders the view model's state
 * and gives each action view its own click listener. start writes the id under PARAM_ID, and
 * onCreate reads it back and passes it to LoadDataSuspend inside viewModelScope. Every state from
 * uiStateFlow is gated by the lifecycle and deduplicated, then handed to a new UiStateRenderer
 * together with this activity. The listeners are attached before loading starts.
 */
package com.valnonix.ai.camera.ui.paint.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base2.BaseActivity
import com.bumptech.glide.manager.StatusBarHelper
import app.binding.main.ActivityAlneLixBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.alnelix.CopyClickListener
import app.alnelix.ActionClickListener as DetailBackClickListener
import app.alnelix.GenerateClickListener
import app.alnelix.ImageClickListener
import app.alnelix.LaunchClickListener
import app.alnelix.LoadDataSuspend
import app.alnelix.AlneLixViewModel
import app.alnelix.SaveClickListener
import app.alnelix.UiStateRenderer

class AlneLixActivity : BaseActivity() {

    companion object {
        /**
         * start writes this key and onCreate reads it; if the two differ, the lookup falls back to
         * 0.
         */
        private const val PARAM_ID = "param_id"

        @JvmStatic
        fun start(context: BaseActivity, paintId: Long) {

            val intent = Intent(
                context,
                AlneLixActivity::class.java
            ).apply {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
                // CLEAR_TASK also clears the task the activity lands in.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                putExtra(PARAM_ID, paintId)
            }

            context.startActivity(intent)

        }
    }

    val binding by lazy { ActivityAlneLixBinding.inflate(layoutInflater) }
    val viewModel: AlneLixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        StatusBarHelper.setUp(this, true)

        // The same lifecycle gating and deduplication as the list screen; a state equal to the one
        // before it is not rendered again.
        viewModel.uiStateFlow.flowWithLifecycle(
            lifecycle
        ).distinctUntilChanged().onEach(
            { UiStateRenderer(it, this).render() }
        ).launchIn(
            lifecycleScope
        )

        // The back listener receives this activity and the value 0.
        binding.toolbar.backClickListener = DetailBackClickListener(
            this, 0
        )

        binding.ivIcon.apply {
            // Each listener gets the clicked view (the apply receiver) and the activity.
            setOnClickListener(
                ImageClickListener(this, this@AlneLixActivity)
            )
        }

        binding.llCopy.apply {
            setOnClickListener(
                CopyClickListener(this, this@AlneLixActivity)
            )
        }

        binding.llCreate.apply {
            setOnClickListener(
                GenerateClickListener(this, this@AlneLixActivity)
            )
        }

        binding.llDownload.apply {
            setOnClickListener(
                SaveClickListener(this, this@AlneLixActivity)
            )
        }

        binding.llShare.apply {
            setOnClickListener(
                LaunchClickListener(this, this@AlneLixActivity)
            )
        }

        // 初始化传递的值
        intent.getLongExtra(PARAM_ID, 0L).let {

            // With no extra present the id is 0L, and that value is still passed to the load.
            viewModel.viewModelScope.launch(block = LoadDataSuspend(viewModel, it))

        }

    }


}
