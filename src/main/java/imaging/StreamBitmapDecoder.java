/*
 * Decodes any image stream into a bitmap wrapped as a Glide resource, so that the bitmap goes back
 * to the bitmap pool of the Glide instance given here once it is released.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import java.io.InputStream;

/** Decodes image streams into bitmaps kept in Glide's bitmap pool. */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  private final Glide glide;

  public StreamBitmapDecoder(Glide glide) {
    this.glide = glide;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options) {
    // Claims every stream, so this decoder never skips a stream it is registered for.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) {
    // The width and height Glide asks for are not passed to the decode, so the bitmap keeps the
    // image's own size.
    return BitmapResource.obtain(BitmapFactory.decodeStream(source), glide.getBitmapPool());
  }
}
