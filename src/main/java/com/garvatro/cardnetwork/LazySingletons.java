/*
 * Holds four regular expression patterns as static lazy values. Each pattern is built by its
 * provider on first access and then shared by every instance.
 */
package com.garvatro.cardnetwork;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.regex.Pattern;

public final class LazySingletons {
    public static final Lazy<Pattern> serviceLazy = LazyKt.lazy(FourDigitPattern.INSTANCE);
    public static final Lazy<Pattern> mapperLazy = LazyKt.lazy(CardIdPattern.INSTANCE);
    public static final Lazy<Pattern> factoryLazy = LazyKt.lazy(ExpiryYearPattern.INSTANCE);
    public static final Lazy<Pattern> serializerLazy = LazyKt.lazy(ExpiryMonthPattern.INSTANCE);
}
