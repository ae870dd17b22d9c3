/*
 * A RecyclerView adapter for a cells template that maps each visible cell to one of four view
 * types and builds that type's holder. Its collaborators arrive through a long constructor and a
 * set of setters. The holder factories read cellActionListener and mediaDownloader when a holder
 * is created, and viewListener is read at each bind. mediaListener is read when media is launched.
 * Media launches from media rows come back through launchMedia. That method sends images to the
 * media listener and plays videos in PreviewMediaActivity, using the context taken from the
 * attached RecyclerView.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.cells.CellsTemplateModel;
import com.zennetec.sdk.rest.models.general.MediaModel;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.general.UserModel;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.cells.ChecklistCell;
import com.zennetec.sdk.rest.models.sgv.cells.MediaCell;
import com.zennetec.sdk.rest.models.sgv.cells.RatingCell;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Provider;

import actions.CellActionListener;
import app.databinding.PdfMediaCellBinding;
import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;
import app.link.LinkSpanFactory;
import app.theme.ThemeColors;
import cache.MediaCache;
import media.MediaDownloader;

/**
 * The list adapter of a cells template: one row per visible cell, drawn by the holder of its
 * type. Videos, PDFs and other files, and workflows have their own holders; text, number, rating
 * and checklist cells are drawn as text rows. Row events go to the listeners the screen sets.
 */
public class PushAction extends RecyclerView.Adapter<CellViewHolder> {
    /**
     * The four view type ids must stay distinct; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_MEDIA = 1;
    /**
     * Used for PDF_MEDIA cells, built by PdfCellViewHolder.
     */
    private static final int TYPE_PDF = 2;
    private static final int TYPE_WORKFLOW = 3;

    /** Told when the user changes the value of a cell. */
    public interface CellListener {
        /**
         * newState is the checklist item's state after the change.
         */
        void onChecklistChanged(ChecklistCell checklistCell, String itemId, boolean newState, boolean edit);

        void onRatingChanged(RatingCell ratingCell, int newValue);

        void onAnalyticsValue(String param, String value);
    }

    /** Told when the user picks an action of a cell or of an attachment. */
    public interface ItemListener {
        void onActionSelected(ActionModel action);

        /**
         * attachmentAction says whether the attachment is to be deleted or edited, and arguments
         * carries the attachment's data.
         */
        void onActionSheetItem(ActionModel actionModel, AttachmentPicker.AttachmentAction attachmentAction, Bundle arguments);
    }

    /** Told when the user opens an image or plays a video. */
    public interface MediaListener {
        void onMediaClicked(MediaModel media);

        /**
         * Called before a non-image media is opened in the preview screen.
         */
        void onMediaPlayed(MediaCell mediaCell, UrlModel url);
    }

    /** Told when a row has been bound, to finish its view. */
    public interface ViewListener {
        /**
         * Called right after the holder has bound the cell, so the view already shows it.
         */
        void onCellBound(Cell cell, View cellView);
    }

    /** The screen whose list shows the rows. */
    public interface ScrollListener {
    }

    /** Told when the user starts a video of a cell. */
    public interface VideoListener {
        void onVideoLaunch(MediaCell cell, UrlModel url);
    }

    private final OfflineModeManager connectivity;
    private final DocumentRepository documentRepository;
    private final ThemeColors themeColors;
    private final IntentFactory intentFactory;
    private final FileVault fileStorage;
    private final Resources resources;
    private final LinkSpanFactory linkSpanFactory;
    private final DynamicMenuNavigator destinationNavigator;
    /**
     * Starts empty so getItemCount works before setTemplate is called.
     */
    private List<Cell> cells = Collections.emptyList();
    private CellListener cellListener;
    private ItemListener itemListener;
    private MediaListener mediaListener;
    private ViewListener viewListener;
    private ScrollListener scrollListener;
    private CellActionListener cellActionListener;
    private MediaDownloader mediaDownloader;
    private CellListener analyticsListener;
    private Provider<ServerPropertiesStore> propertiesProvider;
    /**
     * Taken from the RecyclerView in onAttachedToRecyclerView; launchMedia depends on the adapter
     * having been attached before it runs.
     */
    private Context context;

    /**
     * Of the constructor arguments, only those stored in fields below are kept; the holders get
     * what they need from these fields.
     */
    public PushAction(OfflineModeManager connectivity, DocumentRepository documentRepository, ThemeColors themeColors,
                      IntentFactory intentFactory, LinkHandler linkHandler, FileVault fileStorage, Resources resources,
                      String documentId, View activityContainer, ViewGroup fullScreenVideoContainer,
                      MediaCache mediaCache, String documentContext, OfflineCache offlineCache,
                      MobileDeepLinkParser deepLinkParser, UserModel user, LinkRouter linkRouter,
                      LinkSpanFactory linkSpanFactory, DynamicMenuNavigator destinationNavigator) {
        this.connectivity = connectivity;
        this.documentRepository = documentRepository;
        this.themeColors = themeColors;
        this.intentFactory = intentFactory;
        this.fileStorage = fileStorage;
        this.resources = resources;
        this.linkSpanFactory = linkSpanFactory;
        this.destinationNavigator = destinationNavigator;
    }

    public void setCellListener(CellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * It is passed to each TextCellViewHolder as it is created, so it must be set before the list
     * first builds its holders.
     */
    public void setCellActionListener(CellActionListener cellActionListener) {
        this.cellActionListener = cellActionListener;
    }

    /**
     * It is passed to PdfCellViewHolder as it is created, so it must be set before PDF rows are
     * first built.
     */
    public void setMediaDownloader(MediaDownloader mediaDownloader) {
        this.mediaDownloader = mediaDownloader;
    }

    public void setAnalyticsListener(CellListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setPropertiesProvider(Provider<ServerPropertiesStore> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    /** Shows the visible cells of the template; null empties the list. */
    public void setTemplate(CellsTemplateModel template) {
        // getVisibleCells decides which rows exist; the list is replaced as a whole rather than
        // updated in place.
        cells = template != null ? template.getVisibleCells() : Collections.emptyList();
        // A full rebind, because the row count and the view types may both change.
        notifyDataSetChanged();
    }

    /** An image opens its preview; a video is counted and played in the preview screen. */
    private void launchMedia(MediaCell cell, UrlModel url) {
        MediaModel media = cell.getMedia();
        // Only an IMAGE goes to onMediaClicked and then returns. Anything else, including a cell
        // with no media, counts as something to play.
        if (media != null && media.getType() == MediaModel.Type.IMAGE) {
            if (mediaListener != null) {
                mediaListener.onMediaClicked(media);
            }
            return;
        }
        // The listener is told before the preview opens.
        if (mediaListener != null) {
            mediaListener.onMediaPlayed(cell, url);
        }
        // The preview receives the URL's full video address and the VIDEO content type.
        PreviewMediaActivity.launchForPath(context, url.getFullVideoUrl(), PreviewMediaActivity.ContentType.VIDEO);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This is the context later used to start the preview activity.
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        Cell cell = cells.get(position);
        // A cell with no type is shown as a text row, which avoids switching on a null enum.
        if (cell.getType() == null) {
            return TYPE_TEXT;
        }
        switch (cell.getType()) {
            case MEDIA:
                return TYPE_MEDIA;
            case PDF_MEDIA:
                return TYPE_PDF;
            case WORKFLOW:
                return TYPE_WORKFLOW;
            default:
                // Any other cell type, text, number, rating and checklist among them, falls
                // through to the text row.
                return TYPE_TEXT;
        }
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MEDIA:
                // this::launchMedia is passed as the holder's launch callback, so media taps come
                // back to this adapter.
                return new MediaCellViewHolder(DataBindingUtil.inflate(inflater, R.layout.media_video_cell, parent, false),
                        this::launchMedia, documentRepository, connectivity, themeColors);
            case TYPE_PDF:
                // The holder opens a downloaded file only while the screen is started.
                PdfMediaCellBinding pdfBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_media_cell, parent, false);
                // The binding's lifecycle owner is the one registered on the parent's view tree,
                // so the binding's observers follow that screen.
                pdfBinding.setLifecycleOwner(ViewTreeLifecycleOwner.get(parent));
                return new PdfCellViewHolder(pdfBinding, mediaDownloader, connectivity, themeColors, intentFactory,
                        fileStorage);
            case TYPE_WORKFLOW:
                return new WorkflowCellViewHolder(DataBindingUtil.inflate(inflater, R.layout.workflow_cell, parent, false),
                        themeColors);
            default:
                // The first locale of the current configuration. Its language and country codes
                // are passed to the text holder on their own.
                Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
                return new TextCellViewHolder(DataBindingUtil.inflate(inflater, R.layout.text_cell, parent, false),
                        documentRepository, cellActionListener, themeColors, locale.getLanguage(), locale.getCountry(),
                        destinationNavigator, linkSpanFactory);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        Cell cell = cells.get(position);
        // The holder binds first, so onCellBound sees a view that already shows the cell.
        holder.bind(cell);
        if (viewListener != null) {
            viewListener.onCellBound(cell, holder.itemView);
        }
    }
}
