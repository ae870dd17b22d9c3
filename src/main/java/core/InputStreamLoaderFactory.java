/*
 * Lets Glide load an InputStream model by passing the stream itself on to the decoder, with no
 * fetching.
 */
package core;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;
import java.io.InputStream;

/** Lets Glide take an already open stream as the image to decode. */
public class InputStreamLoaderFactory implements ModelLoaderFactory<InputStream, InputStream> {
  @NonNull
  @Override
  public ModelLoader<InputStream, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
    // The unit loader uses the model as its own data, so Glide decodes the given stream directly.
    return UnitModelLoader.getInstance();
  }

  /**
   * There is nothing to release, since the shared unit loader holds no resources.
   */
  @Override
  public void teardown() {
  }
}
