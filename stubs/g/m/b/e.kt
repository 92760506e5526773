package g.m.b

import kotlin.jvm.internal.Intrinsics

// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics under the name that the code calls it by,
// with only the members called. Where Intrinsics still has a public member it does the work.
object e {
   // A parameter declared non-null was handed null. Intrinsics keeps this one private now, so the
   // exception is thrown here.
   @JvmStatic
   fun a(paramName: String?) {
      throw NullPointerException("Parameter specified as non-null is null: parameter $paramName")
   }

   // Throws IllegalStateException("<expression> must not be null") when value is null.
   @JvmStatic
   fun a(value: Any?, expression: String?) {
      Intrinsics.checkExpressionValueIsNotNull(value, expression)
   }

   @JvmStatic
   fun a(first: Any?, second: Any?): Boolean {
      return Intrinsics.areEqual(first, second)
   }

   @JvmStatic
   fun a() {
      Intrinsics.throwNpe()
   }

   // A lateinit property was read before it was set.
   @JvmStatic
   fun b(propertyName: String?) {
      Intrinsics.throwUninitializedPropertyAccessException(propertyName)
   }
}
