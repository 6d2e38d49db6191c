/*
 * Dispatches an agreement type string to one of four cases; any other value matches nothing and
 * returns.
 */
package app.member

private object AgreementTypeHandler : (String) -> Unit {
    override fun invoke(value: String) {
        when (value) {
            "user_agreement" -> {
            }
            "vip_terms" -> {
            }
            "privacy" -> {
            }
            "vip_subscribe" -> {
            }
        }
    }
}
