/*
 * Wraps an upstream Flow so that collecting it hands each upstream value to a SecureTextEmitter,
 * which holds the downstream collector, the card service and one text view configuration. The
 * constructor only stores its arguments.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.TextViewConfiguration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TextConfigFlow implements Flow {
    public final TextViewConfiguration configuration;
    public final CardService service;
    public final Flow source;

    public TextConfigFlow(Flow flow, CardService service, TextViewConfiguration configuration) {
        this.source = flow;
        this.service = service;
        this.configuration = configuration;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation $completion) {
        Object result = this.source.collect(new SecureTextEmitter(flowCollector, this.service, this.configuration), $completion);
        // The suspension marker is returned unchanged so the caller's coroutine can resume later;
        // any other result means collection completed, and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
