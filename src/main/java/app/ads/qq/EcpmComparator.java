/*
 * Comparator that orders NativeExpressADView items by the eCPM of their bound AdData, highest
 * first; any other element type throws ClassCastException.
 */
package app.ads.qq;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

import java.util.Comparator;

/**
 * Orders express ad views by descending eCPM.
 */
public final class EcpmComparator<T> implements Comparator<T> {

 @Override
 public final int compare(T t, T t2) {
  AdData boundData = ((NativeExpressADView) t2).getBoundData();
  Intrinsics.checkExpressionValueIsNotNull(boundData, "it.boundData");
  Integer ecpm = Integer.valueOf(boundData.getECPM());
  AdData boundData2 = ((NativeExpressADView) t).getBoundData();
  Intrinsics.checkExpressionValueIsNotNull(boundData2, "it.boundData");
  // The arguments are swapped, so t2's eCPM is compared against t's, which makes the order
  // descending: with t at 50 and t2 at 80 the result is positive, so t sorts after t2.
  return ComparisonsKt.compareValues(ecpm, Integer.valueOf(boundData2.getECPM()));
 }
}
