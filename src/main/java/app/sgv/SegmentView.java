package app.sgv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.zennetec.mobilesky.ui.theming.ThemeStyle;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.views.SGVModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.UiUtils;

/**
 * One segment of a form screen (or its header): a server-defined view bound to an item, on a
 * rounded background with an optional border.
 */
public class SegmentView extends FrameLayout {
    private static final int CORNER_RADIUS_DP = 8;
    private static final int BORDER_WIDTH_DP = 1;

    /** Told when a video preview of the segment is tapped, with the actions of the bound item. */
    public interface OnSGViewClickListener {
        void onClick(VideoPreviewBase view, List<ActionModel> actions);
    }

    private final SGRootView rootView;
    private final GradientDrawable background = new GradientDrawable();
    private final float density;
    private final List<ActionModel> actions = new ArrayList<>();

    public SegmentView(Context context, SGVModel model, int backgroundColor) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        rootView = new SGRootView(context, model);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        background.setCornerRadius(CORNER_RADIUS_DP * density);
        background.setColor(backgroundColor);
        setBackground(background);
    }

    public View getRootSGView() {
        return rootView;
    }

    public void bind(SGVItem item, Map<String, String> themeMap) {
        actions.clear();
        if (item != null && item.getCells() != null) {
            for (Cell cell : item.getCells()) {
                if (cell.getAction() != null) {
                    actions.add(cell.getAction());
                }
            }
        }
        rootView.bind(item, themeMap);
    }

    /** The colour is a "#RRGGBB" text; one that can't be read leaves no border. */
    public void setBorder(String color) {
        background.setStroke(Math.round(BORDER_WIDTH_DP * density), UiUtils.parseColor(color, Color.TRANSPARENT));
    }

    public void setOnSGVIewClickListener(OnSGViewClickListener listener) {
        for (VideoPreviewBase preview : rootView.getVideoPreviews()) {
            preview.setOnClickListener(listener == null ? null
                    : v -> listener.onClick(preview, new ArrayList<>(actions)));
        }
    }

    /** Binds the item in the colours of the theme style. */
    public void bind(SGVItem item, ThemeStyle style) {
        bind(item, style.toColorMap());
    }
}
