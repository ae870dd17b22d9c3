/*
 * Declares an Android injector for ImageUploadActivity, with a nested factory interface that
 * creates it.
 */
package app.di2;

import com.zennetec.mobilesky.ui.ImageUploadActivity;
import dagger.android.AndroidInjector;

public interface ImageUploadSubcomponent extends AndroidInjector<ImageUploadActivity> {

    public interface ImageUploadSubcomponentBuilder extends AndroidInjector.Factory<ImageUploadActivity> {
    }

}
