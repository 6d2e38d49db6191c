/*
 * Maps each records state onto the list, loading, empty and error containers, and copies the
 * records into the list's adapter.
 */
package app.mine

import app.api.ApiResult
import app.binding.main.OpenRecordsBinding
import app.member.SubscribeRecord as Subscription
import app.image.ViewUtils
import app.subscribe.SubscribeRecordAdapter

class RecordsStateObserver(private val binding: OpenRecordsBinding,private val fragment: OpenRecordsFragment) : (ApiResult<List<Subscription>>) -> Unit {

    override fun invoke(state: ApiResult<List<Subscription>>) {
        ViewUtils.setVisible(binding.recyclerView, fragment.hasRecords(state))
        ViewUtils.setVisible(binding.containerLoading, state is ApiResult.Loading)
        ViewUtils.setVisible(binding.containerEmpty, state is ApiResult.Success && state.data?.isEmpty() == true)
        // A Success with null data counts as an error, not as empty, so each Loading, Success or
        // Error state shows exactly one container.
        ViewUtils.setVisible(binding.containerNetworkError.root, state is ApiResult.Error || (state is ApiResult.Success && state.data == null))

        if (fragment.hasRecords(state)) {
            val adapter =
                fragment.binding.recyclerView.adapter as SubscribeRecordAdapter
            val data = (state as ApiResult.Success).data ?: ArrayList()
            // The adapter's whole list is replaced and redrawn only when there are records. Other
            // states leave the old rows in the hidden list.
            adapter.mDataList.clear()
            adapter.mDataList.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }
}
