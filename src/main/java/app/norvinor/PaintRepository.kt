package app.norvinor

import app.json.config.JsonHolder
import app.model.PaintModel
import com.bumptech.glide.manager.AppDatabaseHolder
import com.valnonix.ai.camera.app.App
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream

class PaintRepository {
    val paintStore = AppDatabaseHolder.appDatabase.paintDao()
    private val dataSource = JsonHolder()

    // Loads the bundled paints asset and stores it in the database.
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun listFromSource(): List<PaintModel> {
        val stream = App.instance.assets.open("paints.json")
        val json = dataSource.json
        // use closes the asset stream even if decoding throws.
        val ll = stream.use {
            json.decodeFromStream<List<PaintModel>>(it)
        }
        // Runs on every call, so repeated fallbacks insert the same asset rows again.
        paintStore.insertPaints(*ll.toTypedArray())
        return ll
    }

    /** The gallery paints (data type 1), or the bundled ones while there are none. */
    fun getPaintItems(): Flow<List<PaintModel>> = PaintListFlow(flow { FetchTypeOneAction(this@PaintRepository)(this) }, this)

    /** Stores [title] as the title of paint [id]. */
    suspend fun insertRecord(id: Long, title: String) = coroutineScope {
        InsertRecordAction(this@PaintRepository, id, title).run { invoke() }
    }
}
