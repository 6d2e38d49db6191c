/*
 * Refreshes user info through PayManager.fetchUserInfo each time it is invoked.
 */
package app.pay

internal class SubscriptionLambda {
    suspend operator fun invoke() {
        PayManager.fetchUserInfo()
    }
}
