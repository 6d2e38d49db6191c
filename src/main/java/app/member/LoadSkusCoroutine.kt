/*
 * Suspends on fetchSkuList and writes its result straight into loadingState.
 */
package app.member

class LoadSkusCoroutine(private val viewModel: MemberViewModel) {
    suspend fun execute() {
        viewModel.loadingState.value = viewModel.repository.fetchSkuList()
    }
}
