package vision

import android.graphics.Rect

/** One detected face, by its box in the analysed image. */
class BoundaryBox(val rect: Rect)

/** Orders face boxes largest first. */
class BackgroundItem : Comparator<BoundaryBox> {
    override fun compare(a: BoundaryBox, b: BoundaryBox): Int =
        (b.rect.width() * b.rect.height()).compareTo(a.rect.width() * a.rect.height())
}

/** No face was found in the image. */
class FileNotExistException : Exception("no face found")
