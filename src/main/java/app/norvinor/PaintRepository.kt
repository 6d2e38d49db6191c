package app.norvinor

import app.json.config.JsonHolder
import app.model.PaintModel
import com.bumptech.glide.manager.b_2
import com.valnonix.ai.camera.app.App
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream

class PaintRepository {
    val paintStore = b_2.f.paintDao()
    private val dataSource = JsonHolder()

    // Loads the bundled paints asset and stores it in the database.
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun listFromSource(): List<PaintModel> {
        val stream = App.instance.assets.open("paints.json")
        val json = dataSource.json.value
        // use closes the asset stream even if decoding throws.
        val ll = stream.use {
            json.decodeFromStream<List<PaintModel>>(it)
        }
        // Runs on every call, so repeated fallbacks insert the same asset rows again.
        paintStore.insertPaints(*ll.toTypedArray())
        return ll
    }
}
