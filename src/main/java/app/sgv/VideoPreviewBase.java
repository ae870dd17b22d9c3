package app.sgv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel;
import com.zennetec.support.R;

/** The preview of a video in a server-defined view: a play badge standing for the video at its URL. */
public class VideoPreviewBase extends FrameLayout {
    private final VideoPreviewSGVModel model;
    private UrlModel videoUrl;

    public VideoPreviewBase(Context context, VideoPreviewSGVModel model) {
        super(context);
        this.model = model;
        addPlayIcon(context);
    }

    /** Inflated from a layout, the preview gets its video through setVideoURL. */
    public VideoPreviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.model = null;
        addPlayIcon(context);
    }

    private void addPlayIcon(Context context) {
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ic_video_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        setContentDescription(context.getString(R.string.video_preview_description));
    }

    public String getVideoId() {
        return model != null ? model.getId() : null;
    }

    public String getVideoUrl() {
        if (model != null) {
            return model.getUrl();
        }
        return videoUrl != null ? videoUrl.getFullVideoUrl() : null;
    }

    public void setVideoURL(UrlModel url) {
        this.videoUrl = url;
    }

    /** Runs when the user taps the preview to play the video. */
    public void setLaunchListener(Runnable listener) {
        setOnClickListener(listener != null ? v -> listener.run() : null);
    }
}
