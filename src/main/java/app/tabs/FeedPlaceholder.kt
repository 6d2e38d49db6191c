package app.tabs

import android.graphics.drawable.Drawable
import app.feed.FeedPlaceholders

/** The shared placeholder of background cells while their cover loads; cells draw new copies of it. */
val placeholderDrawable: Drawable by lazy { FeedPlaceholders.forPosition(0) }
