/*
 * Orders reward ads by their vender's weight, largest first: TT ads take ttWeight, QQ ads
 * qqWeight, and any other vender 0.
 */
package ad.reward.loader;

import java.util.Comparator;

public final class WeightComparator<T> implements Comparator<T> {
	public final int ttWeight;
	public final int qqWeight;

	public WeightComparator(int ttWeight, int qqWeight) {
		this.ttWeight = ttWeight;
		this.qqWeight = qqWeight;
	}

	@Override
	public int compare(T left, T right) {
		int leftWeight = 0;
		String leftVender = ((RewardAd) left).vender;
		switch(leftVender) {
			case "TT": {
				leftWeight = this.ttWeight;
				break;
			}
			case "QQ": {
				leftWeight = this.qqWeight;
				break;
			}
			default: {
				break;
			}
		}

		int rightWeight = 0;
		String rightVender = ((RewardAd) right).vender;
		switch(rightVender) {
			case "TT": {
				rightWeight = this.ttWeight;
				break;
			}
			case "QQ": {
				rightWeight = this.qqWeight;
				break;
			}
			default: {
				break;
			}
		}

		// Subtraction yields descending order; with weights 10000 and 0, TT ads come before QQ
		// ads.
		return rightWeight - leftWeight;
	}
}
