package device;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The phone's MediaStore image reader under Robolectric (a shadow of MediaStore.Images.Media):
 * Robolectric's own getBitmap hands back a blank 100x100 bitmap without reading the picture; the
 * phone decodes the picked picture, as Android's MediaStore does.
 */
@Implements(MediaStore.Images.Media.class)
public class PhoneMediaStore {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
