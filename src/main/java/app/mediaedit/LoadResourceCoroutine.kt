/*
 * Acts as a flow body that looks up one resource record by id in the app database and emits it,
 * failing the flow when no record exists.
 */
package app.mediaedit

import app.data.db.ResourceBean
import com.bumptech.glide.manager.AppDatabaseHolder
import kotlinx.coroutines.flow.FlowCollector

class LoadResourceCoroutine(val resourceId: String) : suspend (FlowCollector<ResourceBean>) -> Unit {
    override suspend fun invoke(scope: FlowCollector<ResourceBean>) {
        val bean = AppDatabaseHolder.appDatabase.thingsDao().getById(resourceId)
        if (bean == null) {
            throw Exception("resource bean is null!")
        }
        scope.emit(bean)
    }
}
