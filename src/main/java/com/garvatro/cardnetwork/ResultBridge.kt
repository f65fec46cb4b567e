package com.garvatro.cardnetwork

/**
 * kotlin.Result's own members (box-impl, unbox-impl, ...) cannot be named from Java; the Java
 * classes of the card SDK reach them through these, which have the same shapes: a Result parameter
 * or return value is the unboxed value, an Any is a boxed Result.
 */
object ResultBridge {
    @JvmStatic
    @JvmName("box_impl")
    fun boxImpl(result: Result<Any?>): Any = result

    @JvmStatic
    @JvmName("constructor_impl")
    fun constructorImpl(value: Any?): Any? = value

    @JvmStatic
    @JvmName("unbox_impl")
    @Suppress("UNCHECKED_CAST")
    fun unboxImpl(boxed: Any): Result<Any?> = boxed as Result<Any?>

    @JvmStatic
    @JvmName("isSuccess_impl")
    fun isSuccessImpl(result: Result<Any?>): Boolean = result.isSuccess

    @JvmStatic
    @JvmName("exceptionOrNull_impl")
    fun exceptionOrNullImpl(result: Result<Any?>): Throwable? = result.exceptionOrNull()
}
