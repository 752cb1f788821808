/*
 * Fills one shared map from layout tag strings, such as "layout/item_book_0", to layout resource
 * ids. The filling happens in a static initializer, which the JVM runs once when the class is
 * first initialized. It makes 54 LayoutMapFiller.putEntries calls, and each call passes the map
 * with two id-and-tag pairs. That gives 108 pairs, which matches the map's initial capacity of
 * 108. The ids rise from call to call with gaps between them, and every tag ends in "_0".
 */
package app.init;

import java.util.HashMap;

import app.util.LayoutMapFiller;

/**
 * Abstract and without members beyond the static map, so it is used only through layoutIds.
 */
public abstract class LayoutIdRegistry {
  // Layout tag to layout resource id.
  public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(108);

  static {
    // Argument order in every call is first id, map, first tag, second id, second tag. Swapping an
    // id and a tag would not compile, since ids are ints and tags are Strings.
    LayoutMapFiller.putEntries(2131558428, layoutIds, "layout/activity_export_0", 2131558429, "layout/activity_export_pdf_edit_0");
    LayoutMapFiller.putEntries(2131558430, layoutIds, "layout/activity_export_pdf_prepare_0", 2131558431, "layout/activity_filtered_page_list_0");
    LayoutMapFiller.putEntries(2131558432, layoutIds, "layout/activity_import_image_0", 2131558433, "layout/activity_library_0");
    LayoutMapFiller.putEntries(2131558434, layoutIds, "layout/activity_ocr_progress_0", 2131558435, "layout/activity_preset_edit_0");
    LayoutMapFiller.putEntries(2131558436, layoutIds, "layout/activity_preset_settings_0", 2131558437, "layout/activity_search_0");
    LayoutMapFiller.putEntries(2131558438, layoutIds, "layout/activity_splash_0", 2131558439, "layout/activity_storage_management_0");
    LayoutMapFiller.putEntries(2131558440, layoutIds, "layout/activity_text_viewer_0", 2131558441, "layout/activity_trash_0");
    // The ids skip from 2131558441 to 2131558446 here, so no tag in this map resolves to the ids
    // in between.
    LayoutMapFiller.putEntries(2131558446, layoutIds, "layout/banner_feature_servey_0", 2131558447, "layout/banner_secure_folder_0");
    LayoutMapFiller.putEntries(2131558448, layoutIds, "layout/banner_lorlefen_intro_0", 2131558449, "layout/banner_share_to_friend_0");
    // This call pairs 2131558622 with 2131558638, leaving a larger gap in the ids between the two
    // tags passed in one call.
    LayoutMapFiller.putEntries(2131558622, layoutIds, "layout/custom_toast_0", 2131558638, "layout/dialog_bottom_progress_0");
    LayoutMapFiller.putEntries(2131558639, layoutIds, "layout/dialog_color_picker_0", 2131558640, "layout/dialog_color_tag_guide_0");
    LayoutMapFiller.putEntries(2131558641, layoutIds, "layout/dialog_edit_file_name_0", 2131558642, "layout/dialog_encourage_share_app_0");
    LayoutMapFiller.putEntries(2131558643, layoutIds, "layout/dialog_encourage_share_app_2_0", 2131558644, "layout/dialog_export_txt_settings_0");
    LayoutMapFiller.putEntries(2131558645, layoutIds, "layout/dialog_filename_settings_0", 2131558646, "layout/dialog_folder_picker_0");
    LayoutMapFiller.putEntries(2131558647, layoutIds, "layout/dialog_guide_alert_0", 2131558648, "layout/dialog_guide_create_pin_0");
    LayoutMapFiller.putEntries(2131558649, layoutIds, "layout/dialog_guide_google_translate_0", 2131558650, "layout/dialog_guide_premium_0");
    LayoutMapFiller.putEntries(2131558651, layoutIds, "layout/dialog_hide_ocr_error_0", 2131558652, "layout/dialog_image_text_page_list_0");
    LayoutMapFiller.putEntries(2131558653, layoutIds, "layout/dialog_image_text_trash_list_0", 2131558654, "layout/dialog_import_0");
    LayoutMapFiller.putEntries(2131558655, layoutIds, "layout/dialog_import_guide_0", 2131558656, "layout/dialog_india_page_list_0");
    LayoutMapFiller.putEntries(2131558657, layoutIds, "layout/dialog_input_0", 2131558658, "layout/dialog_page_list_0");
    LayoutMapFiller.putEntries(2131558659, layoutIds, "layout/dialog_pdf_page_list_0", 2131558660, "layout/dialog_pdf_settings_0");
    LayoutMapFiller.putEntries(2131558662, layoutIds, "layout/dialog_select_saving_methods_0", 2131558663, "layout/dialog_share_options_0");
    LayoutMapFiller.putEntries(2131558664, layoutIds, "layout/dialog_smart_survey_0", 2131558665, "layout/dialog_snackbar_0");
    LayoutMapFiller.putEntries(2131558666, layoutIds, "layout/dialog_trash_list_0", 2131558667, "layout/dialog_tts_settings_0");
    // A single call can span two tag groups: here a dialog tag and a fragment tag share one call.
    LayoutMapFiller.putEntries(2131558668, layoutIds, "layout/dialog_zip_settings_0", 2131558672, "layout/fragment_book_pages_0");
    LayoutMapFiller.putEntries(2131558673, layoutIds, "layout/fragment_books_0", 2131558674, "layout/fragment_edit_ocr_text_0");
    LayoutMapFiller.putEntries(2131558675, layoutIds, "layout/fragment_export_finish_0", 2131558676, "layout/fragment_export_progress_0");
    // Calls that wrap onto a second line still pass exactly two pairs, with the same argument
    // order.
    LayoutMapFiller.putEntries(2131558677, layoutIds, "layout/fragment_export_txt_preview_0", 2131558678,
        "layout/fragment_folder_search_result_0");
    LayoutMapFiller.putEntries(2131558679, layoutIds, "layout/fragment_image_text_page_detail_0", 2131558680,
        "layout/fragment_image_text_trash_detail_0");
    LayoutMapFiller.putEntries(2131558681, layoutIds, "layout/fragment_ocr_text_search_result_0", 2131558682, "layout/fragment_page_detail_0");
    LayoutMapFiller.putEntries(2131558683, layoutIds, "layout/fragment_pdf_page_detail_0", 2131558684, "layout/fragment_pdf_page_edit_0");
    LayoutMapFiller.putEntries(2131558685, layoutIds, "layout/fragment_search_keyword_history_0", 2131558686,
        "layout/fragment_search_result_overview_0");
    LayoutMapFiller.putEntries(2131558687, layoutIds, "layout/fragment_text_scroll_view_0", 2131558688, "layout/fragment_trash_0");
    // The next ids jump from 2131558688 to 2131558718, where the inc_ tags begin.
    LayoutMapFiller.putEntries(2131558718, layoutIds, "layout/inc_chips_0", 2131558719, "layout/inc_content_error_0");
    LayoutMapFiller.putEntries(2131558720, layoutIds, "layout/inc_free_space_warning_0", 2131558721, "layout/inc_guide_two_pages_0");
    LayoutMapFiller.putEntries(2131558722, layoutIds, "layout/inc_import_dialog_button_0", 2131558723, "layout/inc_no_search_results_0");
    LayoutMapFiller.putEntries(2131558724, layoutIds, "layout/inc_ocr_error_code_viewer_0", 2131558725, "layout/inc_preset_0");
    LayoutMapFiller.putEntries(2131558726, layoutIds, "layout/inc_progress_0", 2131558727, "layout/inc_qr_action_0");
    LayoutMapFiller.putEntries(2131558728, layoutIds, "layout/inc_reocr_available_0", 2131558729,
        "layout/inc_seekbar_with_a_title_and_two_labels_0");
    LayoutMapFiller.putEntries(2131558730, layoutIds, "layout/inc_storage_management_0", 2131558731, "layout/inc_tts_player_0");
    // This call spans the inc_ and item_ tag groups, like the earlier dialog/fragment call.
    LayoutMapFiller.putEntries(2131558732, layoutIds, "layout/inc_two_pages_lb_0", 2131558733, "layout/item_action_0");
    LayoutMapFiller.putEntries(2131558734, layoutIds, "layout/item_banner_0", 2131558735, "layout/item_book_0");
    LayoutMapFiller.putEntries(2131558736, layoutIds, "layout/item_book_page_0", 2131558737, "layout/item_book_page_ghost_0");
    LayoutMapFiller.putEntries(2131558738, layoutIds, "layout/item_chip_0", 2131558739, "layout/item_color_tag_section_header_0");
    // 2131558740 does not appear, so item ids skip one number between these two calls.
    LayoutMapFiller.putEntries(2131558741, layoutIds, "layout/item_folder_search_result_0", 2131558742, "layout/item_folder_select_popup_lb_0");
    LayoutMapFiller.putEntries(2131558743, layoutIds, "layout/item_import_image_0", 2131558744, "layout/item_keyword_history_0");
    LayoutMapFiller.putEntries(2131558745, layoutIds, "layout/item_keyword_history_list_footer_0", 2131558746,
        "layout/item_keyword_history_list_header_0");
    LayoutMapFiller.putEntries(2131558747, layoutIds, "layout/item_no_search_results_0", 2131558748, "layout/item_ocr_text_search_result_0");
    LayoutMapFiller.putEntries(2131558749, layoutIds, "layout/item_pc_select_popup_lb_0", 2131558750, "layout/item_pdf_edit_page_0");
    // 2131558752 does not appear, so this call pairs 2131558751 with 2131558753.
    LayoutMapFiller.putEntries(2131558751, layoutIds, "layout/item_pdf_export_0", 2131558753, "layout/item_preset_0");
    LayoutMapFiller.putEntries(2131558754, layoutIds, "layout/item_progress_0", 2131558755, "layout/item_recent_pages_fab_0");
    LayoutMapFiller.putEntries(2131558756, layoutIds, "layout/item_search_category_0", 2131558757, "layout/item_section_header_0");
    LayoutMapFiller.putEntries(2131558758, layoutIds, "layout/item_see_all_search_results_0", 2131558759, "layout/item_share_option_0");
    // Last call. HashMap.get returns null for any tag not listed above, so a caller that unboxes
    // the result to int must check for null first.
    LayoutMapFiller.putEntries(2131558760, layoutIds, "layout/item_text_card_0", 2131558761, "layout/item_trash_0");
  }
}
