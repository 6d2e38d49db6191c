package app.data.db

import app.model.PaintModel

/**
 * queryById returns null when no row has the given id.
 */
interface PaintDao {

    suspend fun queryByDataType(dataType: Int): MutableList<PaintModel>

    suspend fun queryById(id: Long): PaintModel?

    suspend fun updateImageStyle(id: Long, imageStyle: String)

    suspend fun insertPaint(paint: PaintModel)

    suspend fun insertPaints(paints: Array<PaintModel>)

}
