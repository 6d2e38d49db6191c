package marker

/** Marks a screen class (page); it carries no behaviour at run time. */
annotation class PageMarker
