package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/** State of the image upload screen: whether the picture is being recognised. */
public class ImageUploadActivityViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    @Inject
    public ImageUploadActivityViewModel() {
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }
}
