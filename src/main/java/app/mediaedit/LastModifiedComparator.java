/*
 * Comparator over File objects received as Object; the arguments are swapped, so larger
 * lastModified values sort earlier.
 */
package app.mediaedit;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders files newest first
public final class LastModifiedComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((File)b).lastModified(), ((File)a).lastModified());
   }
}
