package util.text2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

/**
 * A parcelable JSON object of error codes and their texts.
 */
public final class Element implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ElementCreator();

    private final String json;

    Element(String json) {
        this.json = json;
    }

    /** The error texts by code. */
    public Map<String, String> getErrorCodes() {
        return new Gson().fromJson(json, new ErrorCodeMap(this).getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
