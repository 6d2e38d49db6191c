/*
 * Builds the five localized tab titles for text editing from string resources, reading them on
 * each call. EditPagerAdapter uses this list's size as its page count.
 */
package app.ui.mediaedit

import android.content.Context
import com.xagz.camera.baibian.R

/**文字编辑Tabs标题*/
class AddTextTitlesProvider(private val context: Context) : () -> List<String> {

    override fun invoke(): List<String> = listOf<String>(
        context.getString(R.string.add_text_title_text),
        context.getString(R.string.add_text_title_stroke),
        context.getString(R.string.add_text_title_shadow),
        context.getString(R.string.add_text_title_bg),
        context.getString(R.string.add_text_title_algin)
    )
}
