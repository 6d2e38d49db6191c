package app.mediaedit

import app.data.db.ResourceBean
import com.bumptech.glide.manager.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LoadThingsBeanLambda(private val id: String) {

    suspend operator fun invoke(revolver: FlowCollector<ResourceBean>) {
        val db = b_2.appDatabase
        // A missing record throws instead of emitting, so collectors get an error, never null.
        // Person cut-outs are kept in the source table (thingsDao); Room is read off the main thread.
        val thing = withContext(Dispatchers.IO) { db.thingsDao().findById(id) } ?: throw Exception("things bean is null!")
        revolver.emit(thing)
    }

}
