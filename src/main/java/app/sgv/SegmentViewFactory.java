package app.sgv;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennetec.sdk.rest.models.sgv.views.SGVModel;

import app.common.UiUtils;

/** Builds the segment views of form screens from their server-defined views. */
public final class SegmentViewFactory {

    /** How a segment fills its container. */
    public enum Size {
        MATCH_BOTH,
        WRAP_BOTH
    }

    private SegmentViewFactory() {
    }

    /** The colours are "#RRGGBB" texts; one that can't be read leaves the segment white, without a border. */
    public static SegmentView createSegmentView(Context context, SGVModel model, Size size,
                                                String backgroundColor, String borderColor) {
        SegmentView view = new SegmentView(context, model, UiUtils.parseColor(backgroundColor, Color.WHITE));
        int dimension = size == Size.MATCH_BOTH
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new FrameLayout.LayoutParams(dimension, dimension));
        view.setBorder(borderColor);
        return view;
    }

    /** A header has no background or border of its own and takes the container's width. */
    public static SegmentView createHeaderView(Context context, SGVModel model) {
        SegmentView view = new SegmentView(context, model, Color.TRANSPARENT);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
