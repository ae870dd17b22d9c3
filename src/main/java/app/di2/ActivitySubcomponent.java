/*
 * Declares a Dagger Android injector for ImageUploadActivity, with a nested factory interface that
 * creates such injectors.
 */
package app.di2;

import com.zennetec.mobilesky.ui.ImageUploadActivity;
import dagger.android.AndroidInjector;

/**
 * AndroidInjector for ImageUploadCardActivity objects.
 */
public interface ActivitySubcomponent extends AndroidInjector<ImageUploadActivity> {

    interface ImageUploadCardSubcomponentBuilder
            extends AndroidInjector.Factory<ImageUploadActivity> {
    }

}
