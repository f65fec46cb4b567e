/*
 * Builds the card network component from a NetworkModule and wires up a CardService. The Builder
 * requires the module before build. inject takes the client from the graph's provider and builds a
 * CardService around it, with one PanFormatUtil shared with the SecureTextViewBuilder. It then
 * links client and service and hands the service to the CheckoutCardService.
 */
package com.garvatro.cardnetwork;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * The card network component: CardNetworkGraph holds the providers; inject assembles the
 * CardService on top of them and hands it to CheckoutCardService.
 */
public final class DaggerCardNetworkGraph {
    private final CardNetworkGraph graph;

    private DaggerCardNetworkGraph(NetworkModule networkModule) {
        this.graph = new CardNetworkGraph(networkModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(CheckoutCardService instance) {
        final CardNetworkClient client = (CardNetworkClient) graph.service$cardnetwork_releaseProvider.get();
        final PanFormatUtil panFormatUtil = new PanFormatUtil();
        final CardService service = new CardService(client, ParserHolder.parserFactory.get(), panFormatUtil,
                new D1LoginHelper(), new SecureTextViewBuilder(panFormatUtil), (Context) graph.contextProvider.get());
        // This must run before the client's secure-field flows are used, because its service is
        // lateinit and those flows read it.
        client.setService$cardnetwork_release(service);
        instance.setCheckoutCardService$cardnetwork_release(service);
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public DaggerCardNetworkGraph build() {
            // Throws when networkModule was never set.
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            return new DaggerCardNetworkGraph(networkModule);
        }
    }
}
