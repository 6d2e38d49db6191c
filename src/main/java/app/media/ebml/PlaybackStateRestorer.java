/*
 * Groups unrelated callbacks and helpers: create rebuilds an
 * ActionCatalog.AspectRatioClickListener from a Bundle, invoke forwards to
 * EditorFragment.handleEvent, and two static helpers join strings and fill a map. No fields are
 * kept, and both constructors ignore their arguments.
 */
package app.media.ebml;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import util.ActivityResultLauncher;
import util.BundleUtils;

import player.BundleCodec;
import player.ActionCatalog;
import player.ActionRequest;

import editor.EditorFragment;

/**
 * Bundle 恢复器
 */
public final class PlaybackStateRestorer implements BundleCodec.Creator, TextInputLayout.f_2, ActivityResultLauncher.DialogListener {

	@Override
	public BundleCodec create(Bundle bundle) {
        // Fields come from keyForField(0) through keyForField(6); absent ints become -1, absent
        // times -9223372036854775807L, and the request is decoded from a nested bundle by
        // ActionRequest.CREATOR.
        int type = bundle.getInt(ActionCatalog.AspectRatioClickListener.keyForField(0), -1);
        ActionRequest request = (ActionRequest) BundleUtils.fromNullable(ActionRequest.CREATOR, bundle.getBundle(ActionCatalog.AspectRatioClickListener.keyForField(1)));
        int count = bundle.getInt(ActionCatalog.AspectRatioClickListener.keyForField(2), -1);
        long startTimeUs = bundle.getLong(ActionCatalog.AspectRatioClickListener.keyForField(3), -9223372036854775807L);
        long endTimeUs = bundle.getLong(ActionCatalog.AspectRatioClickListener.keyForField(4), -9223372036854775807L);
        int width = bundle.getInt(ActionCatalog.AspectRatioClickListener.keyForField(5), -1);
        int height = bundle.getInt(ActionCatalog.AspectRatioClickListener.keyForField(6), -1);
        return new ActionCatalog.AspectRatioClickListener(null, type, request, null, count, startTimeUs, endTimeUs, width, height);
	}

	@Override
	public void invoke(Object listener) {
        ((EditorFragment) listener).handleEvent();
	}

    public PlaybackStateRestorer(EditorFragment.EventInfo info, int first, int second) {
    }

	public static String concat(String first, String second) {
		return first + second;
	}

	/**
	 * Puts four int values under four keys, boxed as Integer, and a repeated key keeps the later
	 * value; each value precedes its key except the first.
	 */
	public static void putIntEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
		map.put(firstKey, firstValue);
		map.put(secondKey, secondValue);
		map.put(thirdKey, thirdValue);
		map.put(fourthKey, fourthValue);
	}

    public PlaybackStateRestorer() {
    }
}
