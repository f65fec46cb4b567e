/*
 * Builds the request path for each kind of card request by appending a resource segment to a
 * lazily resolved base URL. The request's concrete class picks the segment: a cardholder's card
 * list, or a card's pin, credentials, activate, suspend or revoke endpoint.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.Environment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

/**
 * Resolves a card request to its path, keeping only the last four characters of the id.
 */
public final class CardPathResolver {
    public final Environment environment;

    /**
     * BaseUrlProvider computes it on the first resolvePath call, not in the constructor.
     */
    public final Lazy baseUrl;

    public CardPathResolver(Environment environment) {
            this.environment = environment;

            this.baseUrl = LazyKt.lazy(new BaseUrlProvider(this));
    }

    public final String resolvePath(CardRequest request) {
        // Example: with base B and a GetPinRequest whose card id is "abcdef12", the result is B +
        // "cards/ef12/pin".
        String resolved = (String)this.baseUrl.getValue();
        if (request instanceof GetCards)
        {
                resolved = resolved + "cardholders/" + StringsKt.takeLast(((GetCards)request).getCardholderId(), 4) + "/cards";
        } else if (request instanceof GetPinRequest)
        {
                resolved = resolved + "cards/" + StringsKt.takeLast(((GetPinRequest)request).getCardId(), 4) + "/pin";
        } else if (request instanceof GetCredentialsRequest)
        {
                // Only the credentials path carries a query string. The credential's getValue
                // string is appended exactly as returned, with no encoding.
                resolved = resolved + "cards/" + StringsKt.takeLast(((GetCredentialsRequest)request).getCardId(), 4) + "/credentials?credentials=" + ((GetCredentialsRequest)request).getCredential().getValue();
        } else if (request instanceof CardActivate)
        {
                resolved = resolved + "cards/" + StringsKt.takeLast(((CardActivate)request).getCardId(), 4) + "/activate";
        } else if (request instanceof CardSuspend)
        {
                resolved = resolved + "cards/" + StringsKt.takeLast(((CardSuspend)request).getCardId(), 4) + "/suspend";
        } else
        {
                // Any request class not listed throws NoWhenBranchMatchedException, so a new
                // request type needs its own branch.
                if (!(request instanceof CardRevoke))
                {
                        throw new NoWhenBranchMatchedException();
                }

                resolved = resolved + "cards/" + StringsKt.takeLast(((CardRevoke)request).getCardId(), 4) + "/revoke";
        }

        return resolved;
    }
}
