package app.pay

import df.j0_2
import df.j_2
import df.y_2
import java.util.concurrent.TimeUnit

internal object HttpClientHolder {

    val httpClient: kotlin.Lazy<y_2> = lazy {
        val spec = j_2.a_2(j_2.f)
        .f(j0_2.TLS_1_2, j0_2.TLS_1_1, j0_2.TLS_1_0).a().b()
    val build =
        j_2(
            j_2.g.a,
            j_2.g.b,
            j_2.g.c,
            j_2.g.d
        )

        y_2(y_2.a_2().apply {
            b(30L, TimeUnit.SECONDS)
            g(30L, TimeUnit.SECONDS)
            i(30L, TimeUnit.SECONDS)
            f = true
            c(listOf(spec, build))
            k = null
        })
    }

}
