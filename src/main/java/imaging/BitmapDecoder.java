/*
 * A Glide decoder that turns a buffered input stream into a bitmap resource at the image's own
 * decoded size.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/** Decodes buffered image streams into bitmaps. */
public class BitmapDecoder implements ResourceDecoder<RecyclableBufferedInputStream, Bitmap> {
  @Override
  public boolean handles(@NonNull RecyclableBufferedInputStream source, @NonNull Options options) {
    // Every stream is claimed, whatever the options are.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(@NonNull RecyclableBufferedInputStream source, int width, int height,
      @NonNull Options options) {
    // The width and height are not passed to the decode; decodeStream gives null when the data
    // cannot be decoded.
    return BitmapResource.obtain(BitmapFactory.decodeStream(source), new BitmapPoolAdapter());
  }
}
