package app.subscribe

import environment.applyEnvironmentCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.member.MemberRepository

class SubscriptionObserver(private val viewModel: SubscribeViewModel) {

    suspend fun observe() {
        // flowOn moves the fetch and environment check onto Dispatchers.IO; collect still writes
        // state on the caller's context.
        flow { emit(MemberRepository.fetchSubscribeRecords()) }
            .applyEnvironmentCheck()
            .flowOn(Dispatchers.IO)
            .collect { result -> viewModel.recordsState.value = result }
    }
}
