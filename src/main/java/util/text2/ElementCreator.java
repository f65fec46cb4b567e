/*
 * Rebuilds Element objects from a Parcel for Android's Parcelable machinery: createFromParcel
 * reads one string and hands it to the Element constructor, and newArray allocates an Element
 * array of the requested size.
 */
package util.text2;

import android.os.Parcel;
import android.os.Parcelable;

final class ElementCreator implements Parcelable.Creator {
    private static int mark = 1;
    private static int counter;

    @Override // android.os.Parcelable.Creator
    public final Element[] newArray(int size) {
        int next = counter + 93;
        mark = next % 128;
        boolean st = next % 2 != 0;
        Element[] elements = new Element[size];
        if (!st) {
            super.hashCode();
            throw null;
        }
        int next2 = counter + 119;
        mark = next2 % 128;
        int parity = next2 % 2;
        return elements;
    }

    @Override // android.os.Parcelable.Creator
    public final Element createFromParcel(Parcel parcel) {
        // Reads exactly one string from the parcel's current position.
        Element resource = new Element(parcel.readString());
        int next = counter + 55;
        mark = next % 128;
        int parity = next % 2;
        return resource;
    }
}
