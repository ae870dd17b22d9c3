package imaging;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.zennetec.sdk.rest.models.general.UrlModel;

import java.io.File;

import model.ServiceUrl;

/** An image view that loads an instance image with the session, or a local copy of it. */
public class RemoteImageView extends AppCompatImageView {
    private int errorDrawable;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The drawable shown when a load fails. */
    public void setErrorDrawable(int errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    /** Loads a file on the device; the tag keeps it apart from the remote image in the cache. */
    public void loadLocal(String tag, String path) {
        Glide.with(this)
                .load(new File(path))
                .signature(new ObjectKey(tag + ":" + path))
                .error(errorDrawable)
                .into(this);
    }

    public void loadRemote(UrlModel url) {
        Glide.with(this)
                .load(new ServiceUrl(url.getFullUrl()))
                .placeholder(placeholder)
                .error(errorDrawable)
                .into(this);
    }

    private int placeholder;

    /** The drawable shown while a remote image loads. */
    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }
}
