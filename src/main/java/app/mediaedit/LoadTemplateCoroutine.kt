package app.mediaedit

import app.response.BaseModel
import flow.f_2

class LoadTemplateCoroutine(val owner: FaceServiceHolder, val templateId: Int) :
            suspend (f_2<BaseModel>) -> Unit {
    /**
     * Emits the loaded model once. Errors from loadTemplate are not caught here.
     */
    override suspend fun invoke(scope: f_2<BaseModel>) {
        val model = owner.faceService.loadTemplate(
            "com.example.app", 0, 100180,
            templateId
        )
        scope.g(model)
    }
}
