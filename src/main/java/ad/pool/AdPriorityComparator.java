/*
 * Orders ExpressAd objects by descending priority by comparing b's priority against a's, so higher
 * priority sorts first.
 */
package ad.pool;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AdPriorityComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T a, T b) {
      return ComparisonsKt.compareValues(Integer.valueOf(((ExpressAd)b).priority), Integer.valueOf(((ExpressAd)a).priority));
   }
}
