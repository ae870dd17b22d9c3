package resources;

import com.zennetec.support.R;

/** Drawable resources of the embedded video player. */
public final class DrawableIds {
    public static final int videoOfflineIcon = R.drawable.ic_video_offline;
}
