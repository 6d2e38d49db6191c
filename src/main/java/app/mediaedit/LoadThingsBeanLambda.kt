/*
 * Flow body that looks up a ThingsBean by id in the app database and emits it; a missing row
 * throws, failing the flow instead of emitting null.
 */
package app.mediaedit

import app.data.db.ThingsBean
import com.bumptech.glide.manager.AppDatabaseHolder
import kotlinx.coroutines.flow.FlowCollector

class LoadThingsBeanLambda(private val id: String) {

    suspend operator fun invoke(revolver: FlowCollector<ThingsBean>) {
        val db = AppDatabaseHolder.appDatabase
        val thing = db.workerDao().findById(id) ?: throw Exception("things bean is null!")
        revolver.emit(thing)
    }

}
