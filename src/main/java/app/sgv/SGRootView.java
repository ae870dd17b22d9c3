/*
 * Turns a tree of SGVModel nodes into nested Android views under a vertical root whose first child
 * is a text line. The constructor builds the tree once, recursing through linear layouts and
 * collecting each video preview in depth-first order, so SegmentView can attach tap handlers to
 * them later. bind only rewrites the text line, from the item's cell titles and the theme's text
 * colour.
 */
package app.sgv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.views.LinearLayoutSGVModel;
import com.zennetec.sdk.rest.models.sgv.views.SGVModel;
import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.UiUtils;

/**
 * The views built from a server-defined view: linear layouts hold their children, video previews
 * show their videos. Binding an item puts the titles of its cells in a text line on top.
 */
public class SGRootView extends LinearLayout {
    /** The theme colour of an SGV's text, in the colour map handed to bind. */
    public static final String TEXT_COLOR_KEY = "text_color";

    private final TextView textView;
    private final List<VideoPreviewBase> videoPreviews = new ArrayList<>();

    public SGRootView(Context context, SGVModel model) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        // Added before the content, so the titles sit above the built views.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = build(context, model);
        if (content != null) {
            addView(content);
        }
    }

    /**
     * A null model, or any type other than a linear layout or video preview, yields null and is
     * left out together with its whole subtree.
     */
    private View build(Context context, SGVModel model) {
        if (model instanceof LinearLayoutSGVModel) {
            LinearLayoutSGVModel layoutModel = (LinearLayoutSGVModel) model;
            LinearLayout layout = new LinearLayout(context);
            // Any orientation other than HORIZONTAL, null included, gives a vertical layout.
            layout.setOrientation(layoutModel.getOrientation() == LinearLayoutSGVModel.Orientation.HORIZONTAL
                    ? HORIZONTAL : VERTICAL);
            if (layoutModel.getChildren() != null) {
                for (SGVModel child : layoutModel.getChildren()) {
                    View view = build(context, child);
                    if (view != null) {
                        layout.addView(view);
                    }
                }
            }
            return layout;
        }
        if (model instanceof VideoPreviewSGVModel) {
            VideoPreviewBase preview = new VideoPreviewBase(context, (VideoPreviewSGVModel) model);
            videoPreviews.add(preview);
            return preview;
        }
        return null;
    }

    /**
     * Returns the list itself, which is filled only while the constructor builds the tree.
     */
    public List<VideoPreviewBase> getVideoPreviews() {
        return videoPreviews;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void bind(SGVItem item, Map<String, String> themeMap) {
        List<String> titles = new ArrayList<>();
        if (item != null && item.getCells() != null) {
            for (Cell cell : item.getCells()) {
                // Null or empty titles are skipped: cells titled "Due", "" and "Today" give the
                // two lines "Due" and "Today".
                if (!TextUtils.isEmpty(cell.getTitle())) {
                    titles.add(cell.getTitle());
                }
            }
        }
        textView.setText(TextUtils.join("\n", titles));
        // Set to gone rather than left empty, so an item without titles leaves no blank line above
        // the content.
        textView.setVisibility(titles.isEmpty() ? GONE : VISIBLE);
        if (themeMap != null) {
            // The current colour is the fallback, so a theme without a readable text_color keeps
            // the text as it was. With no map at all, the colour is not touched.
            textView.setTextColor(UiUtils.parseColor(themeMap.get(TEXT_COLOR_KEY), textView.getCurrentTextColor()));
        }
    }
}
