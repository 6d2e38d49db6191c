/*
 * Declares the Retrofit calls used by the app: a POST that carries an Action and a Version query
 * parameter plus any extra query parameters, and a GET.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @POST
    suspend fun postAction(
        @Url url: String,
        @Query("Action") action: String,
        @Query("Version") version: String,
        @QueryMap params: Map<String, String>
    ): ResponseBody

    @GET
    @Streaming
    suspend fun fetchUrl(@Url url: String): ResponseBody
}
