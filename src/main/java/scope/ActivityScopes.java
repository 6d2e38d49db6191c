package scope;

import android.graphics.Matrix;

/** Matrix helpers for the sticker view. */
public final class ActivityScopes {
    private ActivityScopes() {
    }

    /** Rotation of the matrix in degrees, (-180, 180]. */
    public static float getRotation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(-Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }
}
