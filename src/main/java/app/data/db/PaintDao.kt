package app.data.db

import app.model.PaintModel

/**
 * queryById returns null when no row has the given id. save returns the row id of the stored paint.
 */
interface PaintDao {

    suspend fun queryByDataType(dataType: Int): MutableList<PaintModel>

    suspend fun queryById(id: Long): PaintModel?

    suspend fun updateImageStyle(id: Long, imageStyle: String)

    suspend fun updateTitle(id: Long, title: String)

    suspend fun insertPaint(paint: PaintModel)

    suspend fun save(paint: PaintModel): Long

    suspend fun insertPaints(vararg paints: PaintModel)

}
