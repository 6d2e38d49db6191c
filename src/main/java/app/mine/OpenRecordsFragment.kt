/*
 * Lists the user's subscription purchase records, backed by a SubscribeViewModel shared with the
 * host activity. onCreateView binds the layout. onViewCreated then starts loading, sets up the
 * retry button and list through onLazyInit, and hands each state update to RecordsStateObserver.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResult
import app.base2.BaseFragment
import app.binding.main.OpenRecordsBinding
import app.member.SubscribeRecord as Subscription
import app.subscribe.SubscribeRecordAdapter
import app.subscribe.SubscribeViewModel
import com.xagz.camera.baibian.R

class OpenRecordsFragment : BaseFragment() {

    lateinit var binding: OpenRecordsBinding

    /**
     * activityViewModels gives every fragment of the activity the same instance, so the record
     * state outlives this fragment's view.
     */
    val viewModel: SubscribeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //加载开通记录
        viewModel.loadRecords()
        // The adapter must be set before observing starts, because the observer casts
        // recyclerView.adapter to SubscribeRecordAdapter.
        onLazyInit()
        viewModel.recordsState.observe(
            viewLifecycleOwner,
            RecordsStateObserver(binding, this@OpenRecordsFragment)
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_open_records, container, false)
        binding = OpenRecordsBinding.bind(view)
        return binding.root
    }

    override fun onLazyInit() {
        binding.containerNetworkError.retryText.setOnClickListener(
            ActionClickListener(type = 0, this)
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this.activity)
        binding.recyclerView.adapter = SubscribeRecordAdapter()
    }

    /**
     * Returns true only for a Success holding a non-empty list. Loading, Error, and null or empty
     * data all give false.
     */
    fun hasRecords(state: ApiResult<List<Subscription>>): Boolean {
        return state is ApiResult.Success && !state.data.isNullOrEmpty()
    }
}
