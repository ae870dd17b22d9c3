/*
 * Maps this app's layout resource ids to their binding classes and back. Each layout gets a
 * private number from 1 to 73, found through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on
 * that number and creates the binding only when the root view's tag is exactly "layout/<name>_0".
 * getLayoutId does the reverse lookup from such a tag through TAG_LOOKUP. Adding a layout means
 * adding a number, an entry in both maps and a case, all of which must agree.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zennetec.support.R;

import java.util.HashMap;

/**
 * The app's mapper from layout id to binding class, written in the style the data binding compiler
 * generates; DataBindingUtil creates every binding through it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder reads 0 as "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITY_CUSTOM_MAP = 1;
  private static final int LAYOUT_ACTIVITY_DEBUG_DRAWER_TRACE = 2;
  private static final int LAYOUT_ACTIVITY_ENVIRONMENT_EDIT = 3;
  private static final int LAYOUT_ACTIVITY_ENVIRONMENTS = 4;
  private static final int LAYOUT_ACTIVITY_FILTER = 5;
  private static final int LAYOUT_ACTIVITY_IMAGE_UPLOAD = 6;
  private static final int LAYOUT_ACTIVITY_MULTISELECT = 7;
  private static final int LAYOUT_ACTIVITY_PDF_VIEW = 8;
  private static final int LAYOUT_ACTIVITY_PREVIEW_IMAGE = 9;
  /**
   * The numbers follow the layout names in alphabetical order and have no other meaning; they are
   * used only inside this class and must stay unique.
   */
  private static final int LAYOUT_ALP_CAROUSEL_SECTION = 10;
  private static final int LAYOUT_ALP_MEDIA_SECTION = 11;
  private static final int LAYOUT_APPLICATION_LIST_ITEM = 12;
  private static final int LAYOUT_CHART_CARD = 13;
  private static final int LAYOUT_CHART_CHANGE_HEADER = 14;
  private static final int LAYOUT_CHART_FILTER_LAYOUT = 15;
  private static final int LAYOUT_CHART_VIEW = 16;
  private static final int LAYOUT_CLOUD_IMAGE_CELL = 17;
  private static final int LAYOUT_CREDENTIALS = 18;
  private static final int LAYOUT_CUSTOM_HEADER = 19;
  private static final int LAYOUT_CUSTOM_MAP_TOOLBAR = 20;
  private static final int LAYOUT_DIALOG_PROGRESS = 21;
  private static final int LAYOUT_ENABLE_NOTIFICATIONS_SWITCH = 22;
  private static final int LAYOUT_ERROR_BANNER = 23;
  private static final int LAYOUT_FOOTER_BUTTON = 24;
  /**
   * Layout names, numbers and cases are listed in the same order, so a missing entry in one list
   * shows up when they are read side by side.
   */
  private static final int LAYOUT_FRAGMENT_CABRILLO = 25;
  private static final int LAYOUT_FRAGMENT_CELLS = 26;
  private static final int LAYOUT_FRAGMENT_CUSTOM_MAP = 27;
  private static final int LAYOUT_FRAGMENT_CUSTOM_MAP_EDIT_LOCATION = 28;
  private static final int LAYOUT_FRAGMENT_DEBUG_DRAWER_TRANSACTION_DETAIL = 29;
  private static final int LAYOUT_FRAGMENT_ENVIRONMENT_ADD = 30;
  private static final int LAYOUT_FRAGMENT_FAVORITES = 31;
  private static final int LAYOUT_FRAGMENT_FORM_SCREEN = 32;
  private static final int LAYOUT_FRAGMENT_GLOBAL_SEARCH = 33;
  private static final int LAYOUT_FRAGMENT_GLOBAL_SEARCH_RESULTS = 34;
  private static final int LAYOUT_FRAGMENT_IMPERSONATE_LIST_USERS = 35;
  private static final int LAYOUT_FRAGMENT_IMPERSONATE_MENU = 36;
  private static final int LAYOUT_FRAGMENT_MAP_TEMPLATE = 37;
  private static final int LAYOUT_FRAGMENT_OUTBOX = 38;
  private static final int LAYOUT_FRAGMENT_PARAMETER = 39;
  private static final int LAYOUT_FRAGMENT_PARAMETER_TEMPLATE = 40;
  private static final int LAYOUT_FRAGMENT_REFERENCE_LIST = 41;
  private static final int LAYOUT_FRAGMENT_SERVER_FILTER = 42;
  private static final int LAYOUT_FRAGMENT_SETTINGS_NOTIFICATIONS = 43;
  /**
   * Item and row layouts are looked up the same way as screens; the mapper draws no line between
   * whole screens and list rows.
   */
  private static final int LAYOUT_ITEM_DURATION_FILTER = 44;
  private static final int LAYOUT_ITEM_MULTISELECT = 45;
  private static final int LAYOUT_ITEM_PARAMETER_PAGING_HEADER = 46;
  private static final int LAYOUT_ITEM_SETTINGS = 47;
  private static final int LAYOUT_MEDIA_CELL = 48;
  private static final int LAYOUT_MEDIA_VIDEO_CELL = 49;
  private static final int LAYOUT_NAVIGATION_DRAWER = 50;
  private static final int LAYOUT_NAVIGATION_MENU = 51;
  private static final int LAYOUT_NOTIFICATIONS = 52;
  private static final int LAYOUT_PARAMETER_CHOICES = 53;
  private static final int LAYOUT_PARAMETER_SECTION = 54;
  private static final int LAYOUT_PARAMETER_TOOLBAR = 55;
  private static final int LAYOUT_PDF_MEDIA_CELL = 56;
  private static final int LAYOUT_PUSH_NOTIF_ROUTER = 57;
  private static final int LAYOUT_RECYCLER_SCREEN = 58;
  private static final int LAYOUT_REPORT_DOCUMENTS = 59;
  private static final int LAYOUT_RESET_PASSWORD = 60;
  private static final int LAYOUT_ROW_CHART_LEGEND = 61;
  private static final int LAYOUT_ROW_CHART_MULTI_LINE_LEGEND = 62;
  private static final int LAYOUT_ROW_DONUT_CHART_LEGEND = 63;
  private static final int LAYOUT_ROW_WORKFLOW = 64;
  private static final int LAYOUT_SETTINGS_NAV_HEADER = 65;
  private static final int LAYOUT_STACK_TRACE = 66;
  private static final int LAYOUT_TEXT_CELL = 67;
  private static final int LAYOUT_TITLE_DIVIDER = 68;
  private static final int LAYOUT_TOGGLE_ITEM = 69;
  private static final int LAYOUT_TOOLBAR_FAVORITES_SCREEN = 70;
  private static final int LAYOUT_TOOLBAR_LAYOUT = 71;
  private static final int LAYOUT_TOOLBAR_SIMPLE = 72;
  /**
   * 73 is the highest number and also the count of layouts; both maps below are sized to it.
   */
  private static final int LAYOUT_WORKFLOW_CELL = 73;

  /**
   * Keyed by the R.layout id and giving the private number. It is sized for 73 entries so filling
   * it in the static block does not need to grow it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  /**
   * Keyed by root view tag and giving the R.layout id. Java rounds a capacity of 73 up to 128,
   * which with the default load factor holds up to 96 entries, so the 73 puts below never resize
   * it.
   */
  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>(73);

  static {
    // Each layout's R.layout id is paired with its private number here. A layout left out of this
    // table gets 0 from the lookup, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_map, LAYOUT_ACTIVITY_CUSTOM_MAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_drawer_trace, LAYOUT_ACTIVITY_DEBUG_DRAWER_TRACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_environment_edit, LAYOUT_ACTIVITY_ENVIRONMENT_EDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_environments, LAYOUT_ACTIVITY_ENVIRONMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITY_FILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_upload, LAYOUT_ACTIVITY_IMAGE_UPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multiselect, LAYOUT_ACTIVITY_MULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_view, LAYOUT_ACTIVITY_PDF_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_image, LAYOUT_ACTIVITY_PREVIEW_IMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alp_carousel_section, LAYOUT_ALP_CAROUSEL_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alp_media_section, LAYOUT_ALP_MEDIA_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.application_list_item, LAYOUT_APPLICATION_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_card, LAYOUT_CHART_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_change_header, LAYOUT_CHART_CHANGE_HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_filter_layout, LAYOUT_CHART_FILTER_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_view, LAYOUT_CHART_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_image_cell, LAYOUT_CLOUD_IMAGE_CELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credentials, LAYOUT_CREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_header, LAYOUT_CUSTOM_HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_map_toolbar, LAYOUT_CUSTOM_MAP_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOG_PROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enable_notifications_switch, LAYOUT_ENABLE_NOTIFICATIONS_SWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_banner, LAYOUT_ERROR_BANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_button, LAYOUT_FOOTER_BUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cabrillo, LAYOUT_FRAGMENT_CABRILLO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cells, LAYOUT_FRAGMENT_CELLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_map, LAYOUT_FRAGMENT_CUSTOM_MAP);
    // Long layout names are mapped the same way; the lookup uses only the R.layout id, never the
    // name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_map_edit_location, LAYOUT_FRAGMENT_CUSTOM_MAP_EDIT_LOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_drawer_transaction_detail, LAYOUT_FRAGMENT_DEBUG_DRAWER_TRANSACTION_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_environment_add, LAYOUT_FRAGMENT_ENVIRONMENT_ADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENT_FAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_screen, LAYOUT_FRAGMENT_FORM_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_search, LAYOUT_FRAGMENT_GLOBAL_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_search_results, LAYOUT_FRAGMENT_GLOBAL_SEARCH_RESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_impersonate_list_users, LAYOUT_FRAGMENT_IMPERSONATE_LIST_USERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_impersonate_menu, LAYOUT_FRAGMENT_IMPERSONATE_MENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_template, LAYOUT_FRAGMENT_MAP_TEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_outbox, LAYOUT_FRAGMENT_OUTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parameter, LAYOUT_FRAGMENT_PARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parameter_template, LAYOUT_FRAGMENT_PARAMETER_TEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reference_list, LAYOUT_FRAGMENT_REFERENCE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_filter, LAYOUT_FRAGMENT_SERVER_FILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_notifications, LAYOUT_FRAGMENT_SETTINGS_NOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_duration_filter, LAYOUT_ITEM_DURATION_FILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiselect, LAYOUT_ITEM_MULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parameter_paging_header, LAYOUT_ITEM_PARAMETER_PAGING_HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings, LAYOUT_ITEM_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_cell, LAYOUT_MEDIA_CELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_video_cell, LAYOUT_MEDIA_VIDEO_CELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_drawer, LAYOUT_NAVIGATION_DRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_menu, LAYOUT_NAVIGATION_MENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications, LAYOUT_NOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parameter_choices, LAYOUT_PARAMETER_CHOICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parameter_section, LAYOUT_PARAMETER_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parameter_toolbar, LAYOUT_PARAMETER_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_media_cell, LAYOUT_PDF_MEDIA_CELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_notif_router, LAYOUT_PUSH_NOTIF_ROUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_screen, LAYOUT_RECYCLER_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_documents, LAYOUT_REPORT_DOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password, LAYOUT_RESET_PASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chart_legend, LAYOUT_ROW_CHART_LEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chart_multi_line_legend, LAYOUT_ROW_CHART_MULTI_LINE_LEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_donut_chart_legend, LAYOUT_ROW_DONUT_CHART_LEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workflow, LAYOUT_ROW_WORKFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_nav_header, LAYOUT_SETTINGS_NAV_HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stack_trace, LAYOUT_STACK_TRACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_cell, LAYOUT_TEXT_CELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_divider, LAYOUT_TITLE_DIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toggle_item, LAYOUT_TOGGLE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_favorites_screen, LAYOUT_TOOLBAR_FAVORITES_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_layout, LAYOUT_TOOLBAR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_simple, LAYOUT_TOOLBAR_SIMPLE);
    // The last layout entry. INTERNAL_LAYOUT_ID_LOOKUP ends up with exactly 73 pairs, one for each
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workflow_cell, LAYOUT_WORKFLOW_CELL);
    // Each tag is "layout/" plus the layout name plus "_0". These are the only tag forms
    // getDataBinder accepts and the only keys getLayoutId can resolve.
    TAG_LOOKUP.put("layout/activity_custom_map_0", R.layout.activity_custom_map);
    TAG_LOOKUP.put("layout/activity_debug_drawer_trace_0", R.layout.activity_debug_drawer_trace);
    TAG_LOOKUP.put("layout/activity_environment_edit_0", R.layout.activity_environment_edit);
    TAG_LOOKUP.put("layout/activity_environments_0", R.layout.activity_environments);
    TAG_LOOKUP.put("layout/activity_filter_0", R.layout.activity_filter);
    TAG_LOOKUP.put("layout/activity_image_upload_0", R.layout.activity_image_upload);
    TAG_LOOKUP.put("layout/activity_multiselect_0", R.layout.activity_multiselect);
    TAG_LOOKUP.put("layout/activity_pdf_view_0", R.layout.activity_pdf_view);
    TAG_LOOKUP.put("layout/activity_preview_image_0", R.layout.activity_preview_image);
    TAG_LOOKUP.put("layout/alp_carousel_section_0", R.layout.alp_carousel_section);
    TAG_LOOKUP.put("layout/alp_media_section_0", R.layout.alp_media_section);
    TAG_LOOKUP.put("layout/application_list_item_0", R.layout.application_list_item);
    TAG_LOOKUP.put("layout/chart_card_0", R.layout.chart_card);
    TAG_LOOKUP.put("layout/chart_change_header_0", R.layout.chart_change_header);
    TAG_LOOKUP.put("layout/chart_filter_layout_0", R.layout.chart_filter_layout);
    TAG_LOOKUP.put("layout/chart_view_0", R.layout.chart_view);
    TAG_LOOKUP.put("layout/cloud_image_cell_0", R.layout.cloud_image_cell);
    TAG_LOOKUP.put("layout/credentials_0", R.layout.credentials);
    TAG_LOOKUP.put("layout/custom_header_0", R.layout.custom_header);
    TAG_LOOKUP.put("layout/custom_map_toolbar_0", R.layout.custom_map_toolbar);
    TAG_LOOKUP.put("layout/dialog_progress_0", R.layout.dialog_progress);
    TAG_LOOKUP.put("layout/enable_notifications_switch_0", R.layout.enable_notifications_switch);
    TAG_LOOKUP.put("layout/error_banner_0", R.layout.error_banner);
    TAG_LOOKUP.put("layout/footer_button_0", R.layout.footer_button);
    TAG_LOOKUP.put("layout/fragment_cabrillo_0", R.layout.fragment_cabrillo);
    TAG_LOOKUP.put("layout/fragment_cells_0", R.layout.fragment_cells);
    TAG_LOOKUP.put("layout/fragment_custom_map_0", R.layout.fragment_custom_map);
    TAG_LOOKUP.put("layout/fragment_custom_map_edit_location_0", R.layout.fragment_custom_map_edit_location);
    // The tag text has to match the one in getDataBinder's case character for character, or that
    // layout fails with IllegalArgumentException while getLayoutId still resolves it.
    TAG_LOOKUP.put("layout/fragment_debug_drawer_transaction_detail_0", R.layout.fragment_debug_drawer_transaction_detail);
    TAG_LOOKUP.put("layout/fragment_environment_add_0", R.layout.fragment_environment_add);
    TAG_LOOKUP.put("layout/fragment_favorites_0", R.layout.fragment_favorites);
    TAG_LOOKUP.put("layout/fragment_form_screen_0", R.layout.fragment_form_screen);
    TAG_LOOKUP.put("layout/fragment_global_search_0", R.layout.fragment_global_search);
    TAG_LOOKUP.put("layout/fragment_global_search_results_0", R.layout.fragment_global_search_results);
    TAG_LOOKUP.put("layout/fragment_impersonate_list_users_0", R.layout.fragment_impersonate_list_users);
    TAG_LOOKUP.put("layout/fragment_impersonate_menu_0", R.layout.fragment_impersonate_menu);
    TAG_LOOKUP.put("layout/fragment_map_template_0", R.layout.fragment_map_template);
    TAG_LOOKUP.put("layout/fragment_outbox_0", R.layout.fragment_outbox);
    TAG_LOOKUP.put("layout/fragment_parameter_0", R.layout.fragment_parameter);
    TAG_LOOKUP.put("layout/fragment_parameter_template_0", R.layout.fragment_parameter_template);
    TAG_LOOKUP.put("layout/fragment_reference_list_0", R.layout.fragment_reference_list);
    TAG_LOOKUP.put("layout/fragment_server_filter_0", R.layout.fragment_server_filter);
    TAG_LOOKUP.put("layout/fragment_settings_notifications_0", R.layout.fragment_settings_notifications);
    TAG_LOOKUP.put("layout/item_duration_filter_0", R.layout.item_duration_filter);
    TAG_LOOKUP.put("layout/item_multiselect_0", R.layout.item_multiselect);
    TAG_LOOKUP.put("layout/item_parameter_paging_header_0", R.layout.item_parameter_paging_header);
    TAG_LOOKUP.put("layout/item_settings_0", R.layout.item_settings);
    TAG_LOOKUP.put("layout/media_cell_0", R.layout.media_cell);
    TAG_LOOKUP.put("layout/media_video_cell_0", R.layout.media_video_cell);
    TAG_LOOKUP.put("layout/navigation_drawer_0", R.layout.navigation_drawer);
    TAG_LOOKUP.put("layout/navigation_menu_0", R.layout.navigation_menu);
    TAG_LOOKUP.put("layout/notifications_0", R.layout.notifications);
    TAG_LOOKUP.put("layout/parameter_choices_0", R.layout.parameter_choices);
    TAG_LOOKUP.put("layout/parameter_section_0", R.layout.parameter_section);
    TAG_LOOKUP.put("layout/parameter_toolbar_0", R.layout.parameter_toolbar);
    TAG_LOOKUP.put("layout/pdf_media_cell_0", R.layout.pdf_media_cell);
    TAG_LOOKUP.put("layout/push_notif_router_0", R.layout.push_notif_router);
    TAG_LOOKUP.put("layout/recycler_screen_0", R.layout.recycler_screen);
    TAG_LOOKUP.put("layout/report_documents_0", R.layout.report_documents);
    TAG_LOOKUP.put("layout/reset_password_0", R.layout.reset_password);
    TAG_LOOKUP.put("layout/row_chart_legend_0", R.layout.row_chart_legend);
    TAG_LOOKUP.put("layout/row_chart_multi_line_legend_0", R.layout.row_chart_multi_line_legend);
    TAG_LOOKUP.put("layout/row_donut_chart_legend_0", R.layout.row_donut_chart_legend);
    TAG_LOOKUP.put("layout/row_workflow_0", R.layout.row_workflow);
    TAG_LOOKUP.put("layout/settings_nav_header_0", R.layout.settings_nav_header);
    TAG_LOOKUP.put("layout/stack_trace_0", R.layout.stack_trace);
    TAG_LOOKUP.put("layout/text_cell_0", R.layout.text_cell);
    TAG_LOOKUP.put("layout/title_divider_0", R.layout.title_divider);
    TAG_LOOKUP.put("layout/toggle_item_0", R.layout.toggle_item);
    TAG_LOOKUP.put("layout/toolbar_favorites_screen_0", R.layout.toolbar_favorites_screen);
    TAG_LOOKUP.put("layout/toolbar_layout_0", R.layout.toolbar_layout);
    TAG_LOOKUP.put("layout/toolbar_simple_0", R.layout.toolbar_simple);
    // Both maps are filled only here and never changed afterwards.
    TAG_LOOKUP.put("layout/workflow_cell_0", R.layout.workflow_cell);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_outbox gives 38 and leads to FragmentOutboxBinding. An id
    // from outside this table gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This check comes before the tag is read, so views of layouts outside the table are never
    // checked for a tag.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before any case is tried.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so cases never fall through. Each number
      // from 1 to 73 has a case, so a known layout always ends inside the switch.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITY_CUSTOM_MAP:
          // Comparing with the constant on the left keeps the check free of null problems; any tag
          // object that is not this exact string fails.
          if ("layout/activity_custom_map_0".equals(tag)) {
            return new databinding.ActivityBinding(component, view);
          }
          // The message names the layout and the tag that arrived, for example
          // "layout/activity_custom_map_1", which points to the root view that carried the wrong
          // tag.
          throw new IllegalArgumentException("The tag for activity_custom_map is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_DEBUG_DRAWER_TRACE:
          if ("layout/activity_debug_drawer_trace_0".equals(tag)) {
            return new databinding.DebugDrawerTraceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug_drawer_trace is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_ENVIRONMENT_EDIT:
          if ("layout/activity_environment_edit_0".equals(tag)) {
            // Binding classes come from two packages, databinding and app.databinding; the package
            // has to match the one used in each case.
            return new app.databinding.EditEnvironmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_environment_edit is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_ENVIRONMENTS:
          if ("layout/activity_environments_0".equals(tag)) {
            // The binding class for a layout cannot be worked out from the layout name; for
            // activity_environments it is ParameterBindingBaseImpl, so changes must follow this
            // table.
            return new app.databinding.ParameterBindingBaseImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_environments is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_FILTER:
          if ("layout/activity_filter_0".equals(tag)) {
            return new app.databinding.FilterActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_IMAGE_UPLOAD:
          if ("layout/activity_image_upload_0".equals(tag)) {
            return new databinding.ActivityImageUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_upload is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_MULTISELECT:
          if ("layout/activity_multiselect_0".equals(tag)) {
            return new databinding.ActivityMultiselectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multiselect is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_PDF_VIEW:
          if ("layout/activity_pdf_view_0".equals(tag)) {
            return new databinding.ActivityPdfViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_view is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_PREVIEW_IMAGE:
          if ("layout/activity_preview_image_0".equals(tag)) {
            return new databinding.ActivityPreviewImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
        case LAYOUT_ALP_CAROUSEL_SECTION:
          if ("layout/alp_carousel_section_0".equals(tag)) {
            // Each binding is built with the component passed in by the caller and the tagged root
            // view; the mapper keeps no reference to either.
            return new app.databinding.CarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alp_carousel_section is invalid. Received: " + tag);
        case LAYOUT_ALP_MEDIA_SECTION:
          if ("layout/alp_media_section_0".equals(tag)) {
            return new app.databinding.MediaSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alp_media_section is invalid. Received: " + tag);
        case LAYOUT_APPLICATION_LIST_ITEM:
          if ("layout/application_list_item_0".equals(tag)) {
            return new app.databinding.ApplicationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for application_list_item is invalid. Received: " + tag);
        case LAYOUT_CHART_CARD:
          if ("layout/chart_card_0".equals(tag)) {
            return new app.databinding.ChartCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_card is invalid. Received: " + tag);
        case LAYOUT_CHART_CHANGE_HEADER:
          if ("layout/chart_change_header_0".equals(tag)) {
            return new app.databinding.ChangeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_change_header is invalid. Received: " + tag);
        case LAYOUT_CHART_FILTER_LAYOUT:
          if ("layout/chart_filter_layout_0".equals(tag)) {
            return new app.databinding.ChartFilterLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_filter_layout is invalid. Received: " + tag);
        case LAYOUT_CHART_VIEW:
          if ("layout/chart_view_0".equals(tag)) {
            return new app.databinding.ChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_view is invalid. Received: " + tag);
        case LAYOUT_CLOUD_IMAGE_CELL:
          if ("layout/cloud_image_cell_0".equals(tag)) {
            return new app.databinding.CloudImageCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_image_cell is invalid. Received: " + tag);
        case LAYOUT_CREDENTIALS:
          if ("layout/credentials_0".equals(tag)) {
            return new app.databinding.CredentialsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for credentials is invalid. Received: " + tag);
        case LAYOUT_CUSTOM_HEADER:
          if ("layout/custom_header_0".equals(tag)) {
            return new app.databinding.CustomHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_header is invalid. Received: " + tag);
        case LAYOUT_CUSTOM_MAP_TOOLBAR:
          if ("layout/custom_map_toolbar_0".equals(tag)) {
            return new app.databinding.CustomMapToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_map_toolbar is invalid. Received: " + tag);
        case LAYOUT_DIALOG_PROGRESS:
          if ("layout/dialog_progress_0".equals(tag)) {
            return new app.databinding.DialogProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        case LAYOUT_ENABLE_NOTIFICATIONS_SWITCH:
          if ("layout/enable_notifications_switch_0".equals(tag)) {
            // enable_notifications_switch creates SwitchItemBinding, so changes to that binding
            // affect this layout as well.
            return new app.databinding.SwitchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for enable_notifications_switch is invalid. Received: " + tag);
        case LAYOUT_ERROR_BANNER:
          if ("layout/error_banner_0".equals(tag)) {
            return new app.databinding.ErrorBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for error_banner is invalid. Received: " + tag);
        case LAYOUT_FOOTER_BUTTON:
          if ("layout/footer_button_0".equals(tag)) {
            return new app.databinding.FooterButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_button is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_CABRILLO:
          if ("layout/fragment_cabrillo_0".equals(tag)) {
            return new databinding.FragmentCabrilloBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cabrillo is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_CELLS:
          if ("layout/fragment_cells_0".equals(tag)) {
            return new databinding.FragmentCellsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cells is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_CUSTOM_MAP:
          if ("layout/fragment_custom_map_0".equals(tag)) {
            return new databinding.FragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_map is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_CUSTOM_MAP_EDIT_LOCATION:
          if ("layout/fragment_custom_map_edit_location_0".equals(tag)) {
            // Some cases create classes ending in Impl and others do not; each case's class name
            // must be kept as written here.
            return new app.databinding.CustomMapEditLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_map_edit_location is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_DEBUG_DRAWER_TRANSACTION_DETAIL:
          if ("layout/fragment_debug_drawer_transaction_detail_0".equals(tag)) {
            return new databinding.FragmentDebugDrawerTransactionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_drawer_transaction_detail is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_ENVIRONMENT_ADD:
          if ("layout/fragment_environment_add_0".equals(tag)) {
            return new app.databinding.FragmentEnvironmentAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_environment_add is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_FAVORITES:
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new app.databinding.FavoritesScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_FORM_SCREEN:
          if ("layout/fragment_form_screen_0".equals(tag)) {
            return new app.databinding.FormScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_screen is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_GLOBAL_SEARCH:
          if ("layout/fragment_global_search_0".equals(tag)) {
            return new databinding.GlobalSearchFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global_search is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_GLOBAL_SEARCH_RESULTS:
          if ("layout/fragment_global_search_results_0".equals(tag)) {
            return new databinding.FragmentGlobalSearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global_search_results is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_IMPERSONATE_LIST_USERS:
          if ("layout/fragment_impersonate_list_users_0".equals(tag)) {
            return new app.databinding.FragmentImpersonateListUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_impersonate_list_users is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_IMPERSONATE_MENU:
          if ("layout/fragment_impersonate_menu_0".equals(tag)) {
            return new app.databinding.FragmentImpersonateMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_impersonate_menu is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_MAP_TEMPLATE:
          if ("layout/fragment_map_template_0".equals(tag)) {
            return new databinding.FragmentMapTemplateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_template is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_OUTBOX:
          if ("layout/fragment_outbox_0".equals(tag)) {
            return new databinding.FragmentOutboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_outbox is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_PARAMETER:
          if ("layout/fragment_parameter_0".equals(tag)) {
            return new databinding.FragmentParameterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parameter is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_PARAMETER_TEMPLATE:
          if ("layout/fragment_parameter_template_0".equals(tag)) {
            return new app.databinding.ParameterTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parameter_template is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_REFERENCE_LIST:
          if ("layout/fragment_reference_list_0".equals(tag)) {
            // fragment_reference_list creates ParameterBinding, while fragment_parameter creates
            // FragmentParameterBinding, so the two are easy to confuse when editing.
            return new app.databinding.ParameterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reference_list is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_SERVER_FILTER:
          if ("layout/fragment_server_filter_0".equals(tag)) {
            return new databinding.ServerFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_filter is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_SETTINGS_NOTIFICATIONS:
          if ("layout/fragment_settings_notifications_0".equals(tag)) {
            return new app.databinding.SettingsNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_notifications is invalid. Received: " + tag);
        case LAYOUT_ITEM_DURATION_FILTER:
          if ("layout/item_duration_filter_0".equals(tag)) {
            return new app.databinding.DurationFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_duration_filter is invalid. Received: " + tag);
        case LAYOUT_ITEM_MULTISELECT:
          if ("layout/item_multiselect_0".equals(tag)) {
            return new databinding.ItemMultiselectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multiselect is invalid. Received: " + tag);
        case LAYOUT_ITEM_PARAMETER_PAGING_HEADER:
          if ("layout/item_parameter_paging_header_0".equals(tag)) {
            return new app.databinding.ParameterPagingHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_parameter_paging_header is invalid. Received: " + tag);
        case LAYOUT_ITEM_SETTINGS:
          if ("layout/item_settings_0".equals(tag)) {
            return new app.databinding.SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        case LAYOUT_MEDIA_CELL:
          if ("layout/media_cell_0".equals(tag)) {
            return new app.databinding.MediaCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for media_cell is invalid. Received: " + tag);
        case LAYOUT_MEDIA_VIDEO_CELL:
          if ("layout/media_video_cell_0".equals(tag)) {
            // media_video_cell has its own binding class, MediaCellBinding2, separate from
            // media_cell's MediaCellBinding.
            return new app.databinding.MediaCellBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for media_video_cell is invalid. Received: " + tag);
        case LAYOUT_NAVIGATION_DRAWER:
          if ("layout/navigation_drawer_0".equals(tag)) {
            return new app.databinding.NavigationDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_drawer is invalid. Received: " + tag);
        case LAYOUT_NAVIGATION_MENU:
          if ("layout/navigation_menu_0".equals(tag)) {
            return new app.databinding.NavigationMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_menu is invalid. Received: " + tag);
        case LAYOUT_NOTIFICATIONS:
          if ("layout/notifications_0".equals(tag)) {
            return new app.databinding.NotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications is invalid. Received: " + tag);
        case LAYOUT_PARAMETER_CHOICES:
          if ("layout/parameter_choices_0".equals(tag)) {
            return new app.databinding.ParameterChoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for parameter_choices is invalid. Received: " + tag);
        case LAYOUT_PARAMETER_SECTION:
          if ("layout/parameter_section_0".equals(tag)) {
            return new app.databinding.ParameterSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for parameter_section is invalid. Received: " + tag);
        case LAYOUT_PARAMETER_TOOLBAR:
          if ("layout/parameter_toolbar_0".equals(tag)) {
            return new app.databinding.ParameterToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for parameter_toolbar is invalid. Received: " + tag);
        case LAYOUT_PDF_MEDIA_CELL:
          if ("layout/pdf_media_cell_0".equals(tag)) {
            return new app.databinding.PdfMediaCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_media_cell is invalid. Received: " + tag);
        case LAYOUT_PUSH_NOTIF_ROUTER:
          if ("layout/push_notif_router_0".equals(tag)) {
            return new app.databinding.PushNotifRouterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for push_notif_router is invalid. Received: " + tag);
        case LAYOUT_RECYCLER_SCREEN:
          if ("layout/recycler_screen_0".equals(tag)) {
            // A tag check failure throws rather than returning null, so an unexpected tag on a
            // known layout does not lead to a silently missing binding.
            return new app.databinding.RecyclerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_screen is invalid. Received: " + tag);
        case LAYOUT_REPORT_DOCUMENTS:
          if ("layout/report_documents_0".equals(tag)) {
            return new app.databinding.ReportDocumentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for report_documents is invalid. Received: " + tag);
        case LAYOUT_RESET_PASSWORD:
          if ("layout/reset_password_0".equals(tag)) {
            return new app.databinding.ResetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password is invalid. Received: " + tag);
        case LAYOUT_ROW_CHART_LEGEND:
          if ("layout/row_chart_legend_0".equals(tag)) {
            return new app.databinding.ChartLegendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chart_legend is invalid. Received: " + tag);
        case LAYOUT_ROW_CHART_MULTI_LINE_LEGEND:
          if ("layout/row_chart_multi_line_legend_0".equals(tag)) {
            return new app.databinding.MultiLineLegendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chart_multi_line_legend is invalid. Received: " + tag);
        case LAYOUT_ROW_DONUT_CHART_LEGEND:
          if ("layout/row_donut_chart_legend_0".equals(tag)) {
            return new app.databinding.DonutLegendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_donut_chart_legend is invalid. Received: " + tag);
        case LAYOUT_ROW_WORKFLOW:
          if ("layout/row_workflow_0".equals(tag)) {
            return new app.databinding.WorkflowRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_workflow is invalid. Received: " + tag);
        case LAYOUT_SETTINGS_NAV_HEADER:
          if ("layout/settings_nav_header_0".equals(tag)) {
            return new app.databinding.SettingsNavHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_nav_header is invalid. Received: " + tag);
        case LAYOUT_STACK_TRACE:
          if ("layout/stack_trace_0".equals(tag)) {
            return new app.databinding.StackTraceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stack_trace is invalid. Received: " + tag);
        case LAYOUT_TEXT_CELL:
          if ("layout/text_cell_0".equals(tag)) {
            // text_cell is bound like any other layout; its tag must be "layout/text_cell_0"
            // exactly.
            return new app.databinding.TextCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_cell is invalid. Received: " + tag);
        case LAYOUT_TITLE_DIVIDER:
          if ("layout/title_divider_0".equals(tag)) {
            return new app.databinding.TitleDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for title_divider is invalid. Received: " + tag);
        case LAYOUT_TOGGLE_ITEM:
          if ("layout/toggle_item_0".equals(tag)) {
            return new app.databinding.ToggleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toggle_item is invalid. Received: " + tag);
        case LAYOUT_TOOLBAR_FAVORITES_SCREEN:
          if ("layout/toolbar_favorites_screen_0".equals(tag)) {
            return new app.databinding.ToolbarFavoritesScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_favorites_screen is invalid. Received: " + tag);
        case LAYOUT_TOOLBAR_LAYOUT:
          if ("layout/toolbar_layout_0".equals(tag)) {
            return new app.databinding.ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
        case LAYOUT_TOOLBAR_SIMPLE:
          if ("layout/toolbar_simple_0".equals(tag)) {
            return new app.databinding.ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_simple is invalid. Received: " + tag);
        case LAYOUT_WORKFLOW_CELL:
          if ("layout/workflow_cell_0".equals(tag)) {
            // The last case. A new layout number needs its own case here, or its views would skip
            // the switch and get null.
            return new app.databinding.WorkflowCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workflow_cell is invalid. Received: " + tag);
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP; null here means this
    // mapper has no binding for that layout.
    return null;
  }

  /**
   * The overload for layouts with several root views; this mapper returns null for any layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/chart_card_0" gives R.layout.chart_card, while "layout/chart_card"
    // without the suffix gives null from the map and so 0.
    Integer id = TAG_LOOKUP.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Always null here, whatever id is passed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The app has no BR class.
    return null;
  }
}
