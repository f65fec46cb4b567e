package com.garvatro.cardnetwork;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Default Kotlin lazy is synchronized, so each value is computed at most once.
 */
public final class LazySingletons {
    public static final Lazy serviceLazy = LazyKt.lazy(FourDigitPattern.instance);
    public static final Lazy mapperLazy = LazyKt.lazy(CardIdPattern.instance);
    public static final Lazy factoryLazy = LazyKt.lazy(ExpiryYearPattern.instance);
    public static final Lazy serializerLazy = LazyKt.lazy(ExpiryMonthPattern.instance);
}
