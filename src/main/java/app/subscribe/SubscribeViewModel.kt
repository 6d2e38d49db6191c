/*
 * Holds the subscription screen's state as LiveData. Both result fields start as Loading, and
 * loading starts false. loadRecords starts two coroutines in viewModelScope: one runs
 * SubscriptionObserver, and one fetches member info on IO and posts the result.
 * CancelSubscribeTask toggles loading and calls loadRecords again after a successful cancel.
 */
package app.subscribe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.common.EnvironmentCheck
import app.member.MemberRepository
import app.member.SubscribeInfo
import app.member.SubscribeRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SubscribeViewModel : ViewModel() {
    val subscribeResult = MutableLiveData<ApiResult<SubscribeInfo>>(ApiResult.Loading.instance)
    val recordsState = MutableLiveData<ApiResult<List<SubscribeRecord>>>(ApiResult.Loading.instance)
    /**
     * Set by CancelSubscribeTask around its network call.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Loads member info into subscribeResult and the records into recordsState.
     */
    fun loadRecords() {
        viewModelScope.launch { SubscriptionObserver(this@SubscribeViewModel).observe() }
        viewModelScope.launch {
            // flowOn moves only the fetch onto IO. collect runs in viewModelScope on the main
            // thread, so setValue is allowed. The cast checks that each item is an ApiResult, but
            // not its type argument.
            EnvironmentCheck.catchErrors(
                flow<Any?> {
                    val profile = MemberRepository.fetchMemberInfo()
                    emit(profile)
                }).flowOn(
                Dispatchers.IO
            ).collect { result ->
                (subscribeResult.setValue(
                    result as ApiResult<SubscribeInfo>
                ))
            }
        }
    }
}
