/*
 * Wraps an upstream Flow so that collecting it feeds each upstream value into a
 * PanAndCvvViewMapper, which holds the downstream collector, the card service and both view
 * configurations. Nothing runs until collect is called; the constructor only stores its arguments.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.PanViewConfiguration;
import com.garvatro.cardnetwork.common.model.SecurityCodeViewConfiguration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CardConfigFlow implements Flow {
    public final PanViewConfiguration panConfiguration;
    public final SecurityCodeViewConfiguration securityCodeConfiguration;
    public final CardService service;
    public final Flow source;

    public CardConfigFlow(Flow flow, CardService service, PanViewConfiguration panConfiguration, SecurityCodeViewConfiguration securityCodeConfiguration) {
        this.source = flow;
        this.service = service;
        this.panConfiguration = panConfiguration;
        this.securityCodeConfiguration = securityCodeConfiguration;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation $completion) {
        Object result = this.source.collect(new PanAndCvvViewMapper(flowCollector, this.service, this.panConfiguration, this.securityCodeConfiguration), $completion);
        // If the upstream collect suspended, the COROUTINE_SUSPENDED marker is passed back
        // unchanged so the coroutine machinery can resume later; any other result means collection
        // finished, which is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
