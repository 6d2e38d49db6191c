/*
 * Writes a bitmap as a quality-100 PNG into the given directory under a clock-based name, recycles
 * it and returns the file path, or null for a null bitmap.
 */
package app.camera.personedit;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存器
 */
public final class BitmapSaver extends ViewModel {
	public static final String saveBitmap(BitmapSaver saver, String dir, Bitmap bitmap, boolean plainName) {
		try {
			String path = null;
			if (bitmap != null) {
				StringBuilder builder;
				String name;
				// A clock value of 1234 yields 1234.png when plainName is true, else
				// 1234person_partition_edit.png.
				if (plainName) {
					builder = new StringBuilder();
					builder.append(System.currentTimeMillis());
					name = ".png";
				} else {
					builder = new StringBuilder();
					builder.append(System.currentTimeMillis());
					name = "person_partition_edit.png";
				}
				// 保存到本地
				builder.append(name);
				name = builder.toString();
				File file = new File(dir, name);
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				bitmap.recycle();
				path = file.getPath();
			}
			return path;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The erased cast lets checked exceptions such as IOException escape unwrapped, although
	 * saveBitmap declares none.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
