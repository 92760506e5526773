/*
 * Orders ExpressAd objects by the weight of their vendor: a TT ad takes ttWeight, a QQ ad takes
 * qqWeight, and any other vendor takes zero. AdPool builds one with a placement's weights; for
 * ttWeight 6 and qqWeight 4, TT ads precede QQ ads, which precede other vendors.
 */
package ad.pool;

import java.util.Comparator;

public final class AdWeightComparator<T> implements Comparator {
   public final int ttWeight;
   public final int qqWeight;

   @Override
   public int compare(Object a, Object b) {
      ExpressAd ad1 = (ExpressAd)a;
      ExpressAd ad2 = (ExpressAd)b;

      int weight1;
      switch(ad1.vender) {
      case "TT":
         weight1 = this.ttWeight;
         break;
      case "QQ":
         weight1 = this.qqWeight;
         break;
      default:
         weight1 = 0;
      }

      int weight2;
      switch(ad2.vender) {
      case "TT":
         weight2 = this.ttWeight;
         break;
      case "QQ":
         weight2 = this.qqWeight;
         break;
      default:
         weight2 = 0;
      }

      // Higher weight sorts first
      return weight2 - weight1;
   }

   public AdWeightComparator(int ttWeight, int qqWeight) {
      this.ttWeight = ttWeight;
      this.qqWeight = qqWeight;
   }
}
