/*
 * Acts as a flow body that fetches one template through the holder's face service with fixed extra
 * arguments and emits the wrapped response once.
 */
package app.mediaedit

import app.model.TemplateModel
import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector

class LoadTemplateCoroutine(val owner: FaceServiceHolder, val templateId: Int) :
            suspend (FlowCollector<BaseModel<TemplateModel>>) -> Unit {
    override suspend fun invoke(scope: FlowCollector<BaseModel<TemplateModel>>) {
        val model = owner.faceService.loadTemplate(
            "com.example.app", 0, 100180,
            templateId
        )
        scope.emit(model)
    }
}
