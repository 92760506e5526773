/*
 * Copies a collection's elements into an Object array in two forms: one always allocates, and the
 * other fills a caller-supplied array when it fits. Both read size to size the target, then walk
 * the iterator. They grow the array by about half when more elements arrive than size predicted
 * and trim it when fewer arrive. The result therefore matches what the iterator actually yielded.
 */
package g.m.b

import java.util.Arrays

object b {
   @JvmField
   val a: Array<Any?> = arrayOfNulls<Any>(0)

   // Copies the collection's elements into a new array sized to the elements actually read.
   @JvmStatic
   fun a(collection: Collection<*>): Array<Any?> {
      val size: Int = collection.size
      if (size != 0) {
         val iterator: Iterator<*> = collection.iterator()
         // size can disagree with iteration; if the iterator yields nothing, the shared empty
         // array is returned.
         if (iterator.hasNext()) {
            var result: Array<Any?> = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
               val count = index + 1
               result[index] = iterator.next()
               if (count >= result.size) {
                  if (!iterator.hasNext()) {
                     return result
                  }
                  // grow by about half, capped just below Int.MAX_VALUE
                  var newSize = (count * 3 + 1) ushr 1
                  // For example, count 4 gives 13 ushr 1 = 6. A result that does not exceed count
                  // means the arithmetic wrapped, so the size is pinned at the cap; an array
                  // already at the cap cannot grow further.
                  if (newSize <= count) {
                     if (count >= 2147483645) {
                        throw OutOfMemoryError()
                     }
                     newSize = 2147483645
                  }
                  result = Arrays.copyOf(result, newSize)
               } else if (!iterator.hasNext()) {
                  // Fewer elements arrived than size predicted: for example, size 5 with 3
                  // elements yields a copy of length 3.
                  return Arrays.copyOf(result, count)
               }
               index = count
            }
         }
      }
      return a
   }

   // Fills the given array when it is large enough (null-terminating it), otherwise a new one of its component type.
   @JvmStatic
   fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
      if (array == null) {
         throw NullPointerException()
      }
      val size: Int = collection.size
      var index = 0
      if (size == 0) {
         if (array.size > 0) {
            array[0] = null
         }
      } else {
         val iterator: Iterator<*> = collection.iterator()
         if (iterator.hasNext()) {
            // The caller's array is reused only when size fits in it; otherwise a new array with
            // its component type is made, so a String array stays a String array.
            var result: Array<Any?> = if (size <= array.size) {
               array
            } else {
               @Suppress("UNCHECKED_CAST")
               java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
               val count = index + 1
               result[index] = iterator.next()
               if (count >= result.size) {
                  if (!iterator.hasNext()) {
                     return result
                  }
                  // grow by about half, capped just below Int.MAX_VALUE
                  var newSize = (count * 3 + 1) ushr 1
                  if (newSize <= count) {
                     if (count >= 2147483645) {
                        throw OutOfMemoryError()
                     }
                     newSize = 2147483645
                  }
                  result = Arrays.copyOf(result, newSize)
               } else if (!iterator.hasNext()) {
                  if (result === array) {
                     // A null after the last element marks the end when the caller's array is
                     // longer; with length 5 and 3 elements, index 3 is nulled and index 4 is left
                     // as it was.
                     array[count] = null
                     return array
                  }
                  return Arrays.copyOf(result, count)
               }
               index = count
            }
         }
         // Reached when size was nonzero but the iterator yielded nothing; the first slot is
         // nulled, as for an empty collection.
         if (array.size > 0) {
            array[0] = null
         }
      }
      return array
   }
}
