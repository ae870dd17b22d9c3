package preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennetec.sdk.rest.models.sgv.views.LinearLayoutSGVModel;
import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel;
import com.zennetec.support.R;

/** Stand-in shown for a video until it plays: a black area with a play mark. */
public class VideoPreviewView {
  private final View view;

  public VideoPreviewView(Context context, VideoPreviewSGVModel model,
      LinearLayoutSGVModel.Orientation orientation, String title) {
    view = LayoutInflater.from(context).inflate(R.layout.video_preview, null);
  }

  public View getView() {
    return view;
  }
}
