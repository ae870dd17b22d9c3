package app.sgv;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel;
import com.zennetec.support.R;

/** The preview of a video in a server-defined view: a play badge standing for the video at its URL. */
public class VideoPreviewBase extends FrameLayout {
    private final VideoPreviewSGVModel model;

    public VideoPreviewBase(Context context, VideoPreviewSGVModel model) {
        super(context);
        this.model = model;
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ic_video_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        setContentDescription(context.getString(R.string.video_preview_description));
    }

    public String getVideoId() {
        return model.getId();
    }

    public String getVideoUrl() {
        return model.getUrl();
    }
}
