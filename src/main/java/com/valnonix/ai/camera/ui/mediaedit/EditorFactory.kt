/*
 * A shared function object that builds a new EditViewModel on every call.
 */
package com.valnonix.ai.camera.ui.mediaedit

import app.member.EditViewModel

class EditorFactory : () -> EditViewModel {

    companion object {
        val instance = EditorFactory()
    }

    override fun invoke(): EditViewModel {
        return EditViewModel()
    }
}
