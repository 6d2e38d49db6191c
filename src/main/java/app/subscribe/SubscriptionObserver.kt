/*
 * Fetches subscribe records once on Dispatchers.IO, passes the emission through the aliased
 * asResult operator, and stores each result in viewModel.recordsState; observe() suspends until
 * that flow completes.
 */
package app.subscribe

import app.api.asResult as applyEnvironmentCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.member.MemberRepository

class SubscriptionObserver(private val viewModel: SubscribeViewModel) {

    suspend fun observe() {
        flow { emit(MemberRepository.fetchSubscribeRecords()) }
            .applyEnvironmentCheck()
            .flowOn(Dispatchers.IO)
            .collect { result -> viewModel.recordsState.value = result as app.api.ApiResult<List<app.member.SubscribeRecord>> }
    }
}
