/*
 * Orders reward ads by descending priority; for example, priorities 1, 5, 3 sort to 5, 3, 1.
 */
package ad.reward.loader;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PriorityComparator<T> implements Comparator<T> {

	// 高到低
	@Override
	public final int compare(T left, T right) {  
	    return ComparisonsKt.compareValues(Integer.valueOf(((RewardAd) right).priority), Integer.valueOf(((RewardAd) left).priority));
    }
}
