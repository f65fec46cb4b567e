/*
 * Holds the inclusive HTTP status bands for redirection (300–399), client errors (400–499) and
 * server errors (500–599), exposed through static getters so that classifiers such as
 * ErrorResultMapper can test a code with contains.
 */
package com.garvatro.cardnetwork;

import kotlin.ranges.IntRange;

public abstract class HttpStatusRanges {
    public static final IntRange redirectionRange = new IntRange(300, 399);
    public static final IntRange serverErrorRange = new IntRange(500, 599);
    public static final IntRange clientErrorRange = new IntRange(400, 499);

    public static final IntRange getRedirectionRange() {
        return redirectionRange;
    }

    public static final IntRange getServerErrorRange() {
        return serverErrorRange;
    }

    public static final IntRange getClientErrorRange() {
        return clientErrorRange;
    }
}
