/*
 * Appends extra dex entries to a class loader's internal element list through reflection, and also
 * holds attribute id arrays. Both inject methods follow the same path: read the loader's pathList
 * object and its dexElements array, build new elements from the given files with a static
 * DexPathList method, then write back a longer array with the old entries first. The methods share
 * no state, and each call reads the current array, so repeated calls keep growing it.
 */
package app.member;

import app.setup.SetupCallback;

import com.google.gson.internal.h_2;
import com.xagz.camera.baibian.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, so INSTANCE and objects from either constructor behave the same.
 */
public final class DexInjector implements SetupCallback {
    public static final DexInjector INSTANCE = new DexInjector();

    public DexInjector() {
    }

    /**
     * The int argument is never read.
     */
    public DexInjector(int ignored) {
    }

    @Override
    public void onSetup() {
    }


    // Appends the elements built by DexPathList.makePathElements to the loader's dexElements
    public static void injectPathElements(ClassLoader loader, ArrayList<File> sourceFile, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException {
        // The returned Field is read against loader, giving the path list object whose dexElements
        // array is extended below.
        Field pathListField = h_2.f(loader, "pathList");
        Object dexPathList = pathListField.get(loader);
        Field dexElementsField = h_2.f(dexPathList, "dexElements");
        Object[] dexElements = (Object[]) dexElementsField.get(dexPathList);
        //construct sourceFile
        ArrayList<File> tmpList = new ArrayList<>();
        // The builder gets this copy, so the caller's sourceFile list itself is never passed to
        // the invoked method.
        tmpList.addAll(sourceFile);

        Method mt = h_2.g(dexPathList, "makePathElements", List.class, File.class, List.class);

        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        // The null receiver makes this a static call. If the resolved method were an instance
        // method, invoke would throw NullPointerException, and errors thrown inside it reach the
        // caller as InvocationTargetException.
        Object[] addElements = (Object[]) mt.invoke(null, tmpList, optimizedDirectory, suppressedExceptions);

        Object[] newElements = null;
        // A null or empty result leaves dexElements untouched.
        if (addElements != null && addElements.length > 0) {
            // The new array keeps the runtime component type of the old one, because Field.set
            // rejects a plain Object[] for a narrower array field. For example, 3 old and 2 added
            // elements give length 5, with the old entries at indices 0 to 2 and the new ones at 3
            // and 4.
            newElements = (Object[]) Array.newInstance(dexElements.getClass().getComponentType(), dexElements.length + addElements.length);
            System.arraycopy(dexElements, 0, newElements, 0, dexElements.length);
            System.arraycopy(addElements, 0, newElements, dexElements.length, addElements.length);
            dexElementsField.set(dexPathList, newElements);
        }
    }

    // Appends the elements built by DexPathList.makeDexElements to the loader's dexElements
    public static void injectDexFiles(ClassLoader loader, ArrayList<File> files, File dexDir) throws IllegalAccessException, InvocationTargetException {
        Field pathListField = h_2.f(loader, "pathList");
        Object dexPathList = pathListField.get(loader);
        Field dexElementsField = h_2.f(dexPathList, "dexElements");
        Object[] dexElements = (Object[]) dexElementsField.get(dexPathList);
        //construct sourceFile
        ArrayList<File> tmpList = new ArrayList<>();
        tmpList.addAll(files);

        // Same flow as injectPathElements, but this builder is looked up with ArrayList parameter
        // types and takes dexDir as its directory argument.
        Method mt = h_2.g(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);

        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        Object[] addElements = (Object[]) mt.invoke(null, tmpList, dexDir, suppressedExceptions);

        Object[] newElements = null;
        if (addElements != null && addElements.length > 0) {
            newElements = (Object[]) Array.newInstance(dexElements.getClass().getComponentType(), dexElements.length + addElements.length);
            System.arraycopy(dexElements, 0, newElements, 0, dexElements.length);
            System.arraycopy(addElements, 0, newElements, dexElements.length, addElements.length);
            dexElementsField.set(dexPathList, newElements);
        }
    }

    /**
     * Within each array the ids are in alphabetical name order: attrsImageView has 5 entries,
     * attrsLoadingView 2 with the platform color first, attrsShimmer 21 and attrsTopBar 5.
     */
    public static final int[] attrsImageView = {
            R.attr.compare, R.attr.flag, R.attr.radius, R.attr.scaleType_compare, R.attr.source};

    public static final int[] attrsLoadingView = {
            android.R.attr.color,
            R.attr.qmui_loading_view_size};

    public static final int[] attrsShimmer = {
            R.attr.shimmer_auto_start,
            R.attr.shimmer_base_alpha,
            R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children,
            R.attr.shimmer_colored,
            R.attr.shimmer_direction,
            R.attr.shimmer_dropoff,
            R.attr.shimmer_duration,
            R.attr.shimmer_fixed_height,
            R.attr.shimmer_fixed_width,
            R.attr.shimmer_height_ratio,
            R.attr.shimmer_highlight_alpha,
            R.attr.shimmer_highlight_color,
            R.attr.shimmer_intensity,
            R.attr.shimmer_repeat_count,
            R.attr.shimmer_repeat_delay,
            R.attr.shimmer_repeat_mode,
            R.attr.shimmer_shape,
            R.attr.shimmer_start_delay,
            R.attr.shimmer_tilt,
            R.attr.shimmer_width_ratio};

    public static final int[] attrsTopBar = {
            R.attr.bar_back_tint,
            R.attr.bar_background,
            R.attr.bar_right_icon,
            R.attr.bar_title,
            R.attr.bar_title_color};
}
