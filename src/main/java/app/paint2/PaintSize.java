/*
 * Models the three fixed output sizes for generated images as singleton subclasses. Each one
 * carries a numeric code and a size string, and looks up its localized label when it is built.
 */
package app.paint2;

import com.xagz.camera.baibian.R;

import app.image.UiUtils;

public abstract class PaintSize {

    /**
     * Numeric id given by the subclasses: 1 portrait, 2 square, 3 landscape.
     */
    public final int code;
    /**
     * Two numbers joined by an asterisk. Landscape uses "1536*1024" and portrait the reverse,
     * "1024*1536".
     */
    public final String dimensions;

    public PaintSize(int i, String str) {
        this.code = i;
        this.dimensions = str;
    }

    public static final class PortraitSize extends PaintSize {

        /**
         * Listeners pass this exact object, so a receiver can compare sizes by identity.
         */
        public static final PortraitSize INSTANCE = new PortraitSize();

        public PortraitSize() {
            super(1, "1024*1536");
            UiUtils.INSTANCE.getString2(R.string.paint_generate_rectangle_vertical);
        }
    }

    public static final class SquareSize extends PaintSize {

        public static final SquareSize INSTANCE = new SquareSize();

        public SquareSize() {
            super(2, "1024*1024");
            UiUtils.INSTANCE.getString2(R.string.paint_generate_square);
        }
    }

    public static final class LandscapeSize extends PaintSize {

        public static final LandscapeSize INSTANCE = new LandscapeSize();

        public LandscapeSize() {
            super(3, "1536*1024");
            UiUtils.INSTANCE.getString2(R.string.paint_generate_rectangle_horizontal);
        }
    }
}
