package app.di2;

import app.cards.ImageUploadCardActivity;
import dagger.android.AndroidInjector;

/**
 * AndroidInjector for ImageUploadCardActivity objects.
 */
public interface ActivitySubcomponent extends AndroidInjector<ImageUploadCardActivity> {

    /**
     * Builder through which the ImageUploadCardActivity injector is created.
     */
    interface ImageUploadCardSubcomponentBuilder
            extends AndroidInjector.Factory<ImageUploadCardActivity> {
    }

}
