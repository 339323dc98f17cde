// Stand-in for the image loading library the app was written against: hands on to Picasso 2.5.2.
package image.loading.core;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
