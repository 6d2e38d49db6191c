/*
 * Creates one Retrofit client for AipService on first use and shares it. Every call passes its
 * full URL through @Url, so the base URL only serves to build the client, and Gson turns each JSON
 * reply into a map.
 */
package app.http

import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import app.api.ConfigBean

/** Text-to-image host calls (token, create task, poll result); each call names its full URL. Replies are JSON maps. */
@JvmSuppressWildcards
interface AipService {
    @POST
    suspend fun getToken(@Url url: String, @Query("grant_type") grantType: String, @Query("client_id") clientId: String, @Query("client_secret") clientSecret: String): Map<String, Any?>

    @POST
    suspend fun txt2img(@Body body: RequestBody, @Url url: String): Map<String, Any?>

    @POST
    suspend fun getImg(@Body body: RequestBody, @Url url: String): Map<String, Any?>
}

object HttpClients {
    val service: AipService by lazy {
        // Retrofit requires a base URL that ends in a slash, hence the appended one.
        Retrofit.Builder().baseUrl(ConfigBean.serverUrl("https://aip.baidubce.com") + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(AipService::class.java)
    }
}
