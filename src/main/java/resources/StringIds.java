package resources;

import com.zennetec.support.R;

/** String resources of the embedded video player. */
public final class StringIds {
    public static final int videoPlayerDescription = R.string.video_player_description;
    public static final int videoOfflineMessage = R.string.video_offline_message;
}
