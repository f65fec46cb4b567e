/*
 * Decodes incoming Binder callback transactions from the tap-and-pay service and hands each one to
 * a typed handler. dispatchTransaction switches on the transaction code, reads the arguments from
 * the parcel in the order they were written, and calls the matching handler, none of which are
 * defined here. Every code except 10 carries a Status first, followed by nothing, a string, an
 * untyped value, or a parcelable built by a specific CREATOR. It returns true for a handled code
 * and false otherwise, and writes nothing to the reply.
 */
package util.tapandpay.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.zzak;
import com.google.android.gms.tapandpay.firstparty.zzam;
import com.google.android.gms.tapandpay.firstparty.zzao;
import com.google.android.gms.tapandpay.firstparty.zzq;
import com.google.android.gms.tapandpay.firstparty.zzs;
import com.google.android.gms.tapandpay.firstparty.zzu;
import com.google.android.gms.tapandpay.firstparty.zzw;
import com.google.android.gms.tapandpay.firstparty.zzy;
import com.google.android.gms.tapandpay.globalactions.GetGlobalActionCardsResponse;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

/**
 * Abstract: subclasses implement the numbered handlers and the two listener handlers; this class
 * only decodes and routes.
 */
public abstract class TapAndPayCallbackBase extends BinderStub implements TapAndPayCallbacks
{
    /**
     * Passes the Binder descriptor of the callback interface to BinderStub; it has to match the
     * descriptor the service side uses for these callbacks.
     */
    public TapAndPayCallbackBase() {
        super("com.google.android.gms.tapandpay.internal.ITapAndPayServiceCallbacks");
    }

    // Routes each incoming callback transaction code to its handler.
    @Override
    protected final boolean dispatchTransaction(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        // A Parcel is read in sequence, so each case must read the Status before its payload;
        // another order, or a skipped read, would misread every later field.
        switch (code) {
            // Codes 45, 44, 40, 38, 37, 33, 29, 25, 22, 14, 12, 6, 5 and 2 carry only a Status,
            // and each goes to its own numbered handler.
            case 45: {
                this.onTransaction45((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 44: {
                this.onTransaction44((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            // Codes 43, 24, 23, 19 and 18 follow the Status with a string read by
            // Parcel.readString.
            case 43: {
                this.onTransaction43((Status)ParcelReader.readTyped(parcel, Status.CREATOR), parcel.readString());
                break;
            }
            case 42: {
                // Cases with a second readTyped call decode the payload with that type's CREATOR,
                // so the wrong CREATOR would read the wrong layout; code 42, for example, expects
                // a GetGlobalActionCardsResponse.
                this.onTransaction42((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, GetGlobalActionCardsResponse.CREATOR));
                break;
            }
            case 41: {
                this.onTransaction41((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzak.CREATOR));
                break;
            }
            case 40: {
                this.onTransaction40((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 39: {
                this.onTransaction39((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzs.CREATOR));
                break;
            }
            case 38: {
                this.onTransaction38((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 37: {
                this.onTransaction37((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 36: {
                this.onTransaction36((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzam.CREATOR));
                break;
            }
            case 35: {
                this.onTransaction35((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzw.CREATOR));
                break;
            }
            case 33: {
                this.onTransaction33((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 32: {
                this.onTransaction32((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, com.google.android.gms.tapandpay.firstparty.zzm.CREATOR));
                break;
            }
            case 31: {
                this.onTransaction31((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, com.google.android.gms.tapandpay.firstparty.zzk.CREATOR));
                break;
            }
            case 30: {
                this.onTransaction30((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzq.CREATOR));
                break;
            }
            case 29: {
                this.onTransaction29((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 28: {
                this.onTransaction28((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzu.CREATOR));
                break;
            }
            case 27: {
                this.onTransaction27((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzy.CREATOR));
                break;
            }
            case 26: {
                // Codes 26, 21, 13 and 11 read their payload with readValue instead of a fixed
                // CREATOR.
                this.onTransaction26((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readValue(parcel));
                break;
            }
            case 25: {
                this.onTransaction25((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 24: {
                this.onTransaction24((Status)ParcelReader.readTyped(parcel, Status.CREATOR), parcel.readString());
                break;
            }
            case 23: {
                this.onTransaction23((Status)ParcelReader.readTyped(parcel, Status.CREATOR), parcel.readString());
                break;
            }
            case 22: {
                this.onTransaction22((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 21: {
                this.onTransaction21((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readValue(parcel));
                break;
            }
            case 20: {
                // Code 20 is the only one whose payload is a TokenStatus, the type held by
                // TokenStatusResultImpl.
                this.onTransaction20((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, TokenStatus.CREATOR));
                break;
            }
            case 19: {
                this.onTransaction19((Status)ParcelReader.readTyped(parcel, Status.CREATOR), parcel.readString());
                break;
            }
            case 18: {
                this.onTransaction18((Status)ParcelReader.readTyped(parcel, Status.CREATOR), parcel.readString());
                break;
            }
            case 17: {
                this.onTransaction17((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, zzao.CREATOR));
                break;
            }
            case 15: {
                this.onTransaction15((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, com.google.android.gms.tapandpay.firstparty.zzi.CREATOR));
                break;
            }
            case 14: {
                this.onTransaction14((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 13: {
                this.onTransaction13((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readValue(parcel));
                break;
            }
            case 12: {
                this.onTransaction12((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 11: {
                this.onTransaction11((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readValue(parcel));
                break;
            }
            // Code 10 reads nothing from the parcel because onDataChanged takes no arguments.
            case 10: {
                this.onDataChanged();
                break;
            }
            // Code 9 reads one Status and goes to onListenerRegistered instead of a numbered
            // handler; with code 10, these are the two handlers DataChangedCallbacks overrides.
            case 9: {
                this.onListenerRegistered((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 8: {
                this.onTransaction8((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, com.google.android.gms.tapandpay.firstparty.zzg.CREATOR));
                break;
            }
            case 6: {
                this.onTransaction6((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 5: {
                this.onTransaction5((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            case 4: {
                this.onTransaction4((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, com.google.android.gms.tapandpay.firstparty.zzo.CREATOR));
                break;
            }
            case 3: {
                // Code 3 carries a Bundle after the Status.
                this.onTransaction3((Status)ParcelReader.readTyped(parcel, Status.CREATOR), ParcelReader.readTyped(parcel, Bundle.CREATOR));
                break;
            }
            case 2: {
                this.onTransaction2((Status)ParcelReader.readTyped(parcel, Status.CREATOR));
                break;
            }
            // Codes with no case, such as 0, 1, 7, 16, 34 or anything above 45, return false
            // without reading the parcel, reporting the transaction as unhandled.
            default: {
                return false;
            }
        }
        // Every handled code, including 10, returns true; the reply parcel is left untouched.
        return true;
    }
}
