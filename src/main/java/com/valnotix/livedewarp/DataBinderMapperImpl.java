/*
 * Turns an inflated layout's root view into the binding object for that layout. createBinding
 * looks the resource id up in layoutIdToIndex and reads the root view's tag. Indices 1 to 50 go to
 * bindLayout, and 51 to 108 are handled inline. Each branch compares the tag with its layout's
 * expected string and throws on a mismatch. Most branches then take a slot array from
 * MapperBindings.mapBindings, cast its slots, construct the binding, reset its flag field, clear
 * view tags, attach the binding and call invalidateAll. The others hand the bare root to a binding
 * constructor. collectDependencies lists other modules' mappers, and getLayoutId resolves a layout
 * name through LayoutIdRegistry.
 */
package com.valnotix.livedewarp;

import util.BundleFactory;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.MapperBindings;
import androidx.databinding.ViewDataBinding;


import app.databinding.ToolbarBinding;
import app.databinding.AppBarBinding;
import app.databinding.ExportPdfPrepareBinding2;
import app.databinding.ToolbarBindingImpl;
import app.databinding.ImportImageBinding2;
import app.databinding.ToolbarViewBinding;
import app.databinding.OcrProgressBinding;
import app.databinding.EditPresetBinding;
import app.databinding.ExportSettingsBinding;
import app.databinding.SearchBindingImpl;
import app.databinding.PermissionBinding;
import app.databinding.StorageManagementBindingImpl;
import app.databinding.TextViewerBinding;
import app.databinding.TrashActivityBinding;
import app.databinding.HeaderRowBinding;
import app.databinding.CardLayoutBinding;
import app.databinding.SingleItemBinding;
import app.databinding.SwatchItemBinding;
import app.databinding.SimpleTextBinding;
import app.databinding.TwoLabelsBindingImpl;
import app.databinding.ColorPickerBinding;
import app.databinding.FilenameEditBinding;
import app.databinding.ExportActionAltBinding;
import app.databinding.ExportActionBinding;
import app.databinding.ScrollContentBinding;
import app.databinding.ScrollFooterBinding;
import app.databinding.FolderPickerBinding;
import app.databinding.TwoLineItemBinding;
import app.databinding.ButtonBinding;
import app.databinding.ButtonPanelBinding;
import app.databinding.ButtonPairBindingImpl;
import app.databinding.CheckBoxBinding;
import app.databinding.PageListDialogBinding2;
import app.databinding.TrashListDialogBinding2;
import app.databinding.ImportDialogBinding2;
import app.databinding.ImportGuideDialogViewBinding;
import app.databinding.TextFieldDialogBindingImpl;
import app.databinding.ItemListDialogBinding;
import app.databinding.PdfPageListDialogBinding;
import app.databinding.PdfSettingsDialogBinding;
import app.databinding.SavingMethodsBinding;
import app.databinding.ShareOptionsBinding;
import app.databinding.DialogButtonsBinding;
import app.databinding.SettingsRowBinding;
import app.databinding.TitleToolbarBinding;
import app.databinding.SeekBarPanelBindingImpl;
import app.databinding.ScrollViewBindingImpl;
import app.databinding.BookPageListBinding;
import app.databinding.BooksFragmentBinding2;
import app.databinding.EditOcrTextBinding2;
import app.databinding.ExportFinishBinding2;
import app.databinding.ExportProgressBinding;
import app.databinding.ExportTxtPreviewBinding;
import app.databinding.SearchListBinding;
import app.databinding.PageDetailBinding;
import app.databinding.TrashContentErrorBinding;
import app.databinding.SearchResultsBinding;
import app.databinding.PageDetailBindingImpl;
import app.databinding.PdfPageDetailBindingImpl;
import app.databinding.PdfPageEditBinding2;
import app.databinding.RecyclerListBinding;
import app.databinding.RecyclerEmptyBinding;
import app.databinding.TextScrollBinding;
import app.databinding.TrashFragmentBinding;
import app.databinding.FileNameFormatBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.SelectableItemBinding3;
import app.databinding.GuideTwoPagesBinding;
import app.databinding.IncImportDialogButtonBinding;
import app.databinding.TextBinding2;
import app.databinding.ImageTextPageDetailBinding;
import app.databinding.PresetBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.ThumbnailRowBinding;
import app.databinding.FragmentTextBinding;
import app.databinding.SeekBarLabelsBindingImpl;
import app.databinding.ProgressButtonBinding;
import app.databinding.TtsControlsBinding;
import app.databinding.ScanStatusBinding;
import app.databinding.ActionButtonBinding;
import app.databinding.BannerBinding;
import app.databinding.ItemSelectionBinding;
import app.databinding.PageItemBinding2;
import app.databinding.FrameBinding;
import app.databinding.TextBinding;
import app.databinding.SelectableItemBinding2;
import app.databinding.TextItemBinding;
import app.databinding.BoldLabelBinding;
import app.databinding.PhotoViewBindingImpl;
import app.databinding.SearchKeywordHistoryItemBinding;
import app.databinding.SearchKeywordFooterBinding;
import app.databinding.EmptyBinding;
import app.databinding.SearchResultItemViewBinding;
import app.databinding.StyledTextBinding;
import app.databinding.PageItemBindingImpl2;
import app.databinding.ExportPdfPrepareBinding3;
import app.databinding.PresetColorBinding;
import app.databinding.ViewTagBinding;
import app.databinding.RecentPagesFabBinding;
import app.databinding.SectionHeaderBinding;
import app.databinding.PageSelectBinding;
import app.databinding.SelectableItemBinding;
import app.databinding.RoundedTextBinding;
import app.databinding.ItemListBinding;
import app.databinding.PageDetailBinding2;
import app.databinding.ToolbarButtonsBinding;
import app.databinding.SeekBarLabelsBinding;



import app.init.LayoutIdRegistry;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.livedewarp.widget.MultiStateSwitch;
import com.valnotix.livedewarp.widget.VerticalTextView;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper for this module's layouts. A layout resource id is first turned into a dense
 * index through layoutIdToIndex. That index picks the code that checks the root view's tag and
 * builds the matching binding. The numbers in the static block and the case labels in bindLayout
 * and createBinding must stay identical. A layout added only to the table falls to a default branch and yields
 * null, and a case added only to a switch is never reached.
 */
public class DataBinderMapperImpl extends AliasAwareDataBinderMapper {
    // Maps a layout resource id to its internal index (1..108).
    public static final SparseIntArray layoutIdToIndex;

    static {
        // The 108 here is the initial capacity and equals the number of entries put below.
        // SparseIntArray grows past it, so adding a layout still works if this number is left
        // alone. Indices run 1 to 108 without gaps, and 0 is never used, because get() returns 0
        // for a missing key and createBinding treats 0 as not found.
        SparseIntArray sparseIntArray = new SparseIntArray(108);
        // The field points at the array before any put runs, and the puts below fill that same
        // object. Class initialization completes this whole block before other code can read
        // layoutIdToIndex, so createBinding always sees all 108 entries, never a partly filled
        // table.
        layoutIdToIndex = sparseIntArray;
        // The index chosen here also decides where createBinding dispatches: group 0 for 1..50, group 1 for
        // 51..100 and group 2 for 101..108. Renumbering a layout means moving its case into the
        // matching group's code.
        sparseIntArray.put(R.layout.activity_export, 1);
        // Each key is an R.layout id, and each value must be used once. SparseIntArray keeps one
        // value per key, so a second put with the same key would replace the earlier index. A
        // second put with an existing value would route two layouts into one case, and one of them
        // would then fail its tag check and throw.
        sparseIntArray.put(R.layout.activity_export_pdf_edit, 2);
        sparseIntArray.put(R.layout.activity_export_pdf_prepare, 3);
        sparseIntArray.put(R.layout.activity_filtered_page_list, 4);
        sparseIntArray.put(R.layout.activity_import_image, 5);
        sparseIntArray.put(R.layout.activity_library, 6);
        sparseIntArray.put(R.layout.activity_ocr_progress, 7);
        sparseIntArray.put(R.layout.activity_preset_edit, 8);
        sparseIntArray.put(R.layout.activity_preset_settings, 9);
        sparseIntArray.put(R.layout.activity_search, 10);
        sparseIntArray.put(R.layout.activity_splash, 11);
        sparseIntArray.put(R.layout.activity_storage_management, 12);
        sparseIntArray.put(R.layout.activity_text_viewer, 13);
        sparseIntArray.put(R.layout.activity_trash, 14);
        sparseIntArray.put(R.layout.banner_feature_servey, 15);
        sparseIntArray.put(R.layout.banner_secure_folder, 16);
        sparseIntArray.put(R.layout.banner_lorlefen_intro, 17);
        sparseIntArray.put(R.layout.banner_share_to_friend, 18);
        sparseIntArray.put(R.layout.custom_toast, 19);
        sparseIntArray.put(R.layout.dialog_bottom_progress, 20);
        sparseIntArray.put(R.layout.dialog_color_picker, 21);
        sparseIntArray.put(R.layout.dialog_color_tag_guide, 22);
        sparseIntArray.put(R.layout.dialog_edit_file_name, 23);
        sparseIntArray.put(R.layout.dialog_encourage_share_app, 24);
        sparseIntArray.put(R.layout.dialog_encourage_share_app_2, 25);
        sparseIntArray.put(R.layout.dialog_export_txt_settings, 26);
        sparseIntArray.put(R.layout.dialog_filename_settings, 27);
        sparseIntArray.put(R.layout.dialog_folder_picker, 28);
        sparseIntArray.put(R.layout.dialog_guide_alert, 29);
        sparseIntArray.put(R.layout.dialog_guide_create_pin, 30);
        sparseIntArray.put(R.layout.dialog_guide_google_translate, 31);
        sparseIntArray.put(R.layout.dialog_guide_premium, 32);
        sparseIntArray.put(R.layout.dialog_hide_ocr_error, 33);
        sparseIntArray.put(R.layout.dialog_image_text_page_list, 34);
        sparseIntArray.put(R.layout.dialog_image_text_trash_list, 35);
        sparseIntArray.put(R.layout.dialog_import, 36);
        sparseIntArray.put(R.layout.dialog_import_guide, 37);
        // Index 38 stays in the table even though its case returns null once the tag has matched.
        // So createBinding gives null for dialog_india_page_list when the tag is right, and throws
        // IllegalArgumentException when it is wrong, the same as for any other listed layout.
        sparseIntArray.put(R.layout.dialog_india_page_list, 38);
        sparseIntArray.put(R.layout.dialog_input, 39);
        sparseIntArray.put(R.layout.dialog_page_list, 40);
        sparseIntArray.put(R.layout.dialog_pdf_page_list, 41);
        sparseIntArray.put(R.layout.dialog_pdf_settings, 42);
        sparseIntArray.put(R.layout.dialog_select_saving_methods, 43);
        sparseIntArray.put(R.layout.dialog_share_options, 44);
        sparseIntArray.put(R.layout.dialog_smart_survey, 45);
        sparseIntArray.put(R.layout.dialog_snackbar, 46);
        sparseIntArray.put(R.layout.dialog_trash_list, 47);
        sparseIntArray.put(R.layout.dialog_tts_settings, 48);
        sparseIntArray.put(R.layout.dialog_zip_settings, 49);
        // Index 50 is the last one bindLayout receives, because (50 - 1) / 50 is 0 in integer
        // division. Moving fragment_book_pages to 51 would send it to createBinding's inline
        // switch instead, and its case would have to move there with it.
        sparseIntArray.put(R.layout.fragment_book_pages, 50);
        // Index 51 opens group 1: (51 - 1) / 50 = 1. So fragment_books, and everything up to
        // item_preset at 100, is built in the switch inside createBinding rather than in
        // bindLayout.
        sparseIntArray.put(R.layout.fragment_books, 51);
        sparseIntArray.put(R.layout.fragment_edit_ocr_text, 52);
        sparseIntArray.put(R.layout.fragment_export_finish, 53);
        sparseIntArray.put(R.layout.fragment_export_progress, 54);
        sparseIntArray.put(R.layout.fragment_export_txt_preview, 55);
        sparseIntArray.put(R.layout.fragment_folder_search_result, 56);
        sparseIntArray.put(R.layout.fragment_image_text_page_detail, 57);
        sparseIntArray.put(R.layout.fragment_image_text_trash_detail, 58);
        sparseIntArray.put(R.layout.fragment_ocr_text_search_result, 59);
        sparseIntArray.put(R.layout.fragment_page_detail, 60);
        sparseIntArray.put(R.layout.fragment_pdf_page_detail, 61);
        sparseIntArray.put(R.layout.fragment_pdf_page_edit, 62);
        sparseIntArray.put(R.layout.fragment_search_keyword_history, 63);
        sparseIntArray.put(R.layout.fragment_search_result_overview, 64);
        sparseIntArray.put(R.layout.fragment_text_scroll_view, 65);
        sparseIntArray.put(R.layout.fragment_trash, 66);
        // The inc_ entries from 67 to 81 sit in the middle of group 1. Their cases are in
        // createBinding's switch next to the fragment_ and item_ layouts, in plain index order.
        sparseIntArray.put(R.layout.inc_chips, 67);
        sparseIntArray.put(R.layout.inc_content_error, 68);
        sparseIntArray.put(R.layout.inc_free_space_warning, 69);
        sparseIntArray.put(R.layout.inc_guide_two_pages, 70);
        sparseIntArray.put(R.layout.inc_import_dialog_button, 71);
        sparseIntArray.put(R.layout.inc_no_search_results, 72);
        sparseIntArray.put(R.layout.inc_ocr_error_code_viewer, 73);
        sparseIntArray.put(R.layout.inc_preset, 74);
        sparseIntArray.put(R.layout.inc_progress, 75);
        sparseIntArray.put(R.layout.inc_qr_action, 76);
        sparseIntArray.put(R.layout.inc_reocr_available, 77);
        sparseIntArray.put(R.layout.inc_seekbar_with_a_title_and_two_labels, 78);
        sparseIntArray.put(R.layout.inc_storage_management, 79);
        sparseIntArray.put(R.layout.inc_tts_player, 80);
        sparseIntArray.put(R.layout.inc_two_pages_lb, 81);
        sparseIntArray.put(R.layout.item_action, 82);
        sparseIntArray.put(R.layout.item_banner, 83);
        sparseIntArray.put(R.layout.item_book, 84);
        sparseIntArray.put(R.layout.item_book_page, 85);
        sparseIntArray.put(R.layout.item_book_page_ghost, 86);
        sparseIntArray.put(R.layout.item_chip, 87);
        sparseIntArray.put(R.layout.item_color_tag_section_header, 88);
        sparseIntArray.put(R.layout.item_folder_search_result, 89);
        sparseIntArray.put(R.layout.item_folder_select_popup_lb, 90);
        sparseIntArray.put(R.layout.item_import_image, 91);
        sparseIntArray.put(R.layout.item_keyword_history, 92);
        sparseIntArray.put(R.layout.item_keyword_history_list_footer, 93);
        sparseIntArray.put(R.layout.item_keyword_history_list_header, 94);
        sparseIntArray.put(R.layout.item_no_search_results, 95);
        sparseIntArray.put(R.layout.item_ocr_text_search_result, 96);
        sparseIntArray.put(R.layout.item_pc_select_popup_lb, 97);
        sparseIntArray.put(R.layout.item_pdf_edit_page, 98);
        sparseIntArray.put(R.layout.item_pdf_export, 99);
        // (100 - 1) / 50 = 1, so item_preset is the last entry served by the group-1 switch. An
        // entry given index 100 must have its case in that switch and not in the if chain that
        // follows it.
        sparseIntArray.put(R.layout.item_preset, 100);
        // From 101 on, (index - 1) / 50 = 2. For these indices createBinding tests the index with
        // a chain of if statements instead of a switch, so a new layout numbered here needs a new
        // if branch.
        sparseIntArray.put(R.layout.item_progress, 101);
        // item_recent_pages_fab is the only index that the View[] overload of createBinding also
        // accepts. Both overloads compare the tag with the same string and build
        // RecentPagesFabBinding. The single-view overload first wraps its root in a one-element
        // array.
        sparseIntArray.put(R.layout.item_recent_pages_fab, 102);
        sparseIntArray.put(R.layout.item_search_category, 103);
        sparseIntArray.put(R.layout.item_section_header, 104);
        sparseIntArray.put(R.layout.item_see_all_search_results, 105);
        sparseIntArray.put(R.layout.item_share_option, 106);
        sparseIntArray.put(R.layout.item_text_card, 107);
        // 108 is the largest index. An entry at 109 would still land in group 2, but no branch
        // there matches it, so it would return null at the index != 108 test even with a correct
        // tag.
        sparseIntArray.put(R.layout.item_trash, 108);
    }

    /**
     * Each call builds a new ArrayList with sixteen mapper objects. The first is the androidx base
     * adapters mapper, and after it comes one DataBinderMapperImpl from each listed module
     * package, in the order added. The list is raw-typed, so its elements come out as Object.
     * Nothing here caches it, so two calls return two separate lists with separate mapper
     * instances.
     */
    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList(17);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.backup.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.cleanup.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.crash.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.crop.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.feedback.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.premium.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.elmetor.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.settings.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.share.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.sharelink.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.splash.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.ssg.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.translate.DataBinderMapperImpl());
        list.add(new com.valnotix.elvedex.wg.DataBinderMapperImpl());
        return list;
    }

    // Binds the layouts with internal indices 1..50.
    public static ViewDataBinding bindLayout(View view, int index, Object tag) {
        // Only createBinding calls this, and only for group 0, so index is 1 to 50 here. Any other value falls
        // to the default branch and yields null rather than an exception.
        switch (index) {
            // The mapped cases share one sequence: tag check, MapperBindings.mapBindings with a
            // slot count, casts of the returned slots, constructor, flag reset, tag clearing,
            // MapperBindings.setRootTag, invalidateAll. For activity_export the count is 2. Slot 0
            // is the ConstraintLayout root and slot 1 the MaterialToolbar, which is the one view
            // handed to ToolbarBinding.
            case 1:
                // equals is called on the string literal, so a tag that is not a String, or a
                // String naming another layout, fails the test and throws before anything is
                // built. A null tag never gets here, because createBinding throws its own
                // RuntimeException for that before dispatching.
                if (!"layout/activity_export_0".equals(tag)) {
                    // The received tag goes to BundleFactory.concat together with the message
                    // text. That puts the value the root view actually carried into the exception,
                    // not just the expected layout name.
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_export is invalid. Received: "));
                }
                Object ids1 = ToolbarBinding.viewIds;
                Object[] bound1 = MapperBindings.mapBindings(view, 2, null, ToolbarBinding.viewIds);
                // Slot 0 is not kept in a local variable. It is only cast to ConstraintLayout at
                // the tag-clearing step below, where a root of any other type would throw
                // ClassCastException after the binding was constructed.
                MaterialToolbar toolbar1 = (MaterialToolbar) bound1[1];
                ToolbarBinding binding1 = new ToolbarBinding(null, view, toolbar1);
                // -1L sets all 64 bits of mDirtyFlags, so every flag reads as dirty before the
                // first invalidateAll() call. Every case sets it after the constructor returns and before invalidateAll().
                binding1.dirtyFlags = -1L;
                ((ConstraintLayout) bound1[0]).setTag(null);
                // v(view) and then invalidateAll() close each case in this order. They come after the
                // constructor, the dirty flags and the tag clearing. New cases follow the same
                // sequence.
                MapperBindings.setRootTag(binding1, view);
                binding1.invalidateAll();
                return binding1;
            case 2:
                if (!"layout/activity_export_pdf_edit_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_export_pdf_edit is invalid. Received: "));
                }
                Object ids2 = AppBarBinding.viewIds;
                // Count 4: root at 0, MaterialToolbar at 1, TextView at 2, FragmentContainerView
                // at 3. AppBarBinding only receives the toolbar, but the other casts still run. So
                // an edit that put a different view type in slot 2 or 3 fails here with
                // ClassCastException rather than somewhere later.
                Object[] bound2 = MapperBindings.mapBindings(view, 4, null, AppBarBinding.viewIds);
                FragmentContainerView container2 = (FragmentContainerView) bound2[3];
                MaterialToolbar toolbar2 = (MaterialToolbar) bound2[1];
                TextView text2 = (TextView) bound2[2];
                AppBarBinding binding2 = new AppBarBinding(null, view, toolbar2);
                binding2.dirtyFlags = -1L;
                ((ConstraintLayout) bound2[0]).setTag(null);
                MapperBindings.setRootTag(binding2, view);
                binding2.invalidateAll();
                return binding2;
            case 3:
                if (!"layout/activity_export_pdf_prepare_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_export_pdf_prepare is invalid. Received: "));
                }
                // Only the root view is passed here. Whatever further setup this layout needs
                // lives in the ExportPdfPrepareBinding2 constructor, and this mapper
                // does nothing more after the tag check.
                return new ExportPdfPrepareBinding2(view);
            // activity_filtered_page_list uses the same four-slot plan as
            // activity_export_pdf_edit: toolbar at 1, text at 2, container at 3. It is bound by
            // ToolbarBindingImpl, whose id table is viewIds and whose flag field is dirtyFlags,
            // the same names ToolbarBinding uses in case 1.
            case 4:
                if (!"layout/activity_filtered_page_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_filtered_page_list is invalid. Received: "));
                }
                Object ids4 = ToolbarBindingImpl.viewIds;
                Object[] bound4 = MapperBindings.mapBindings(view, 4, null, ToolbarBindingImpl.viewIds);
                FragmentContainerView container4 = (FragmentContainerView) bound4[3];
                TextView text4 = (TextView) bound4[2];
                MaterialToolbar toolbar4 = (MaterialToolbar) bound4[1];
                ToolbarBindingImpl binding4 = new ToolbarBindingImpl(null, view, toolbar4);
                binding4.dirtyFlags = -1L;
                ((ConstraintLayout) bound4[0]).setTag(null);
                MapperBindings.setRootTag(binding4, view);
                binding4.invalidateAll();
                return binding4;
            case 5:
                if (!"layout/activity_import_image_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_import_image is invalid. Received: "));
                }
                // activity_import_image is checked by tag and then built from the root alone.
                // Whatever views ImportImageBinding2 needs it has to find from that root, because
                // no slot array is produced for it here.
                return new ImportImageBinding2(view);
            case 6:
                if (!"layout/activity_library_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_library is invalid. Received: "));
                }
                Object ids6 = ToolbarViewBinding.sViewsWithIds;
                // Five slots: toolbar 1, TextView 2, plain View 3, FragmentContainerView 4.
                // ToolbarViewBinding takes them in the order 1, 3, 2, so the View argument sits
                // between the toolbar and the text. This class names its table sViewsWithIds and
                // its flag field mDirtyFlags. Each binding class brings its own field names, and a
                // copied case must use the target class's names or it won't compile.
                Object[] bound6 = MapperBindings.mapBindings(view, 5, null, ToolbarViewBinding.sViewsWithIds);
                FragmentContainerView container6 = (FragmentContainerView) bound6[4];
                MaterialToolbar toolbar6 = (MaterialToolbar) bound6[1];
                View view6 = (View) bound6[3];
                TextView text6 = (TextView) bound6[2];
                ToolbarViewBinding binding6 = new ToolbarViewBinding(null, view, toolbar6, view6, text6);
                binding6.mDirtyFlags = -1L;
                ((ConstraintLayout) bound6[0]).setTag(null);
                MapperBindings.setRootTag(binding6, view);
                binding6.invalidateAll();
                return binding6;
            case 7:
                if (!"layout/activity_ocr_progress_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_ocr_progress is invalid. Received: "));
                }
                Object ids7 = OcrProgressBinding.sViewsWithIds;
                // Six slots: TextView 1, MaterialToolbar 2, TextViews 3 and 5, LottieAnimationView
                // 4. OcrProgressBinding takes slot 1, then slot 2. Slots 3 to 5 are only
                // type-checked by their casts, so they must still hold those view types even
                // though nothing here uses them.
                Object[] bound7 = MapperBindings.mapBindings(view, 6, null, OcrProgressBinding.sViewsWithIds);
                LottieAnimationView animation7 = (LottieAnimationView) bound7[4];
                TextView text7a = (TextView) bound7[5];
                TextView text7b = (TextView) bound7[3];
                TextView text7c = (TextView) bound7[1];
                MaterialToolbar toolbar7 = (MaterialToolbar) bound7[2];
                OcrProgressBinding binding7 = new OcrProgressBinding(null, view, text7c, toolbar7);
                binding7.mDirtyFlags = -1L;
                ((ConstraintLayout) bound7[0]).setTag(null);
                // Besides the root, the binding's textView field has its plain tag cleared before
                // setRootTag runs. Any child named in this way ends the case with a null tag, like
                // the root.
                binding7.textView.setTag(null);
                MapperBindings.setRootTag(binding7, view);
                binding7.invalidateAll();
                return binding7;
            case 8:
                if (!"layout/activity_preset_edit_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_preset_edit is invalid. Received: "));
                }
                // activity_preset_edit (8) and activity_preset_settings (9) are bound by two
                // different classes, EditPresetBinding and ExportSettingsBinding. Both are built
                // from the root alone, after each one's own tag check.
                return new EditPresetBinding(view);
            case 9:
                if (!"layout/activity_preset_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_preset_settings is invalid. Received: "));
                }
                return new ExportSettingsBinding(view);
            case 10:
                if (!"layout/activity_search_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_search is invalid. Received: "));
                }
                // activity_search, activity_splash and activity_storage_management also hand the
                // root straight to their binding classes. A change to how their child views are
                // found belongs in those classes' constructors; this switch only guards the tag.
                return new SearchBindingImpl(view);
            case 11:
                if (!"layout/activity_splash_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_splash is invalid. Received: "));
                }
                return new PermissionBinding(view);
            case 12:
                if (!"layout/activity_storage_management_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_storage_management is invalid. Received: "));
                }
                return new StorageManagementBindingImpl(view);
            case 13:
                if (!"layout/activity_text_viewer_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_text_viewer is invalid. Received: "));
                }
                Object includes13 = TextViewerBinding.sIncludes;
                // Unlike the cases above, this call passes sIncludes because slot 1 holds an
                // included layout's binding (ToolbarButtonsBinding) rather than a plain view.
                // Layouts without includes pass null in this position.
                Object[] bound13 = MapperBindings.mapBindings(view, 5, TextViewerBinding.sIncludes, TextViewerBinding.sViewsWithIds);
                FragmentContainerView container13 = (FragmentContainerView) bound13[4];
                MaterialToolbar toolbar13 = (MaterialToolbar) bound13[2];
                TextView text13 = (TextView) bound13[3];
                // Slot 1 comes back as a binding object rather than a view. The cast to
                // ToolbarButtonsBinding fails with ClassCastException if that position holds
                // anything else, for example when the included layout is bound by another class.
                ToolbarButtonsBinding include13 = (ToolbarButtonsBinding) bound13[1];
                // TextViewerBinding receives the toolbar from slot 2 and the included binding from
                // slot 1. The FragmentContainerView at 4 and the TextView at 3 are cast only,
                // which checks their types without passing them on.
                TextViewerBinding binding13 = new TextViewerBinding(null, view, toolbar13, include13);
                binding13.mDirtyFlags = -1L;
                ((ConstraintLayout) bound13[0]).setTag(null);
                // includeBinding may be null, so the back-reference j is assigned only when it
                // exists. Linking happens before v(view) and invalidateAll() run on the outer binding.
                ViewDataBinding included13 = binding13.contentBinding;
                if (included13 != null) {
                    MapperBindings.setContainedBinding(binding13, included13);
                }
                MapperBindings.setRootTag(binding13, view);
                binding13.invalidateAll();
                return binding13;
            case 14:
                if (!"layout/activity_trash_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for activity_trash is invalid. Received: "));
                }
                Object ids14 = TrashActivityBinding.sViewsWithIds;
                // Five slots: MaterialToolbar 1, TextView 2, AppCompatTextView 3,
                // FragmentContainerView 4. TrashActivityBinding takes them as 3, 1, 2, so the
                // AppCompatTextView comes first even though its slot number is the highest of the
                // three.
                Object[] bound14 = MapperBindings.mapBindings(view, 5, null, TrashActivityBinding.sViewsWithIds);
                FragmentContainerView container14 = (FragmentContainerView) bound14[4];
                AppCompatTextView appCompatText14 = (AppCompatTextView) bound14[3];
                MaterialToolbar toolbar14 = (MaterialToolbar) bound14[1];
                TextView text14 = (TextView) bound14[2];
                TrashActivityBinding binding14 = new TrashActivityBinding(null, view, appCompatText14, toolbar14, text14);
                binding14.mDirtyFlags = -1L;
                ((ConstraintLayout) bound14[0]).setTag(null);
                MapperBindings.setRootTag(binding14, view);
                binding14.invalidateAll();
                return binding14;
            case 15:
                if (!"layout/banner_feature_servey_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for banner_feature_servey is invalid. Received: "));
                }
                Object ids15 = HeaderRowBinding.sViewsWithIds;
                // HeaderRowBinding is built with the root, 0 and null, so none of the cast slots
                // reach it. Slots 1 to 4 (a LinearLayout, two TextViews and an ImageView) are cast
                // only. Slot 0 is kept as a RoundedConstraintLayout just so its tag can be
                // cleared.
                Object[] bound15 = MapperBindings.mapBindings(view, 5, null, HeaderRowBinding.sViewsWithIds);
                ImageView image15 = (ImageView) bound15[4];
                TextView text15a = (TextView) bound15[3];
                LinearLayout linearLayout15 = (LinearLayout) bound15[1];
                TextView text15b = (TextView) bound15[2];
                HeaderRowBinding binding15 = new HeaderRowBinding(view, 0, null);
                binding15.mDirtyFlags = -1L;
                RoundedConstraintLayout roundedLayout15 = (RoundedConstraintLayout) bound15[0];
                roundedLayout15.setTag(null);
                MapperBindings.setRootTag(binding15, view);
                binding15.invalidateAll();
                return binding15;
            case 16:
                if (!"layout/banner_secure_folder_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for banner_secure_folder is invalid. Received: "));
                }
                Object ids16 = CardLayoutBinding.sViewsWithIds;
                // CardLayoutBinding uses the same (view, 0, null) form. Slot 1 is an ImageView and
                // slots 2 to 4 are TextViews, all checked by cast and none passed on. The root at
                // 0 is a RoundedConstraintLayout, as in the other banners.
                Object[] bound16 = MapperBindings.mapBindings(view, 5, null, CardLayoutBinding.sViewsWithIds);
                ImageView image16 = (ImageView) bound16[1];
                TextView text16a = (TextView) bound16[4];
                TextView text16b = (TextView) bound16[3];
                TextView text16c = (TextView) bound16[2];
                CardLayoutBinding binding16 = new CardLayoutBinding(view, 0, null);
                binding16.mDirtyFlags = -1L;
                RoundedConstraintLayout roundedLayout16 = (RoundedConstraintLayout) bound16[0];
                roundedLayout16.setTag(null);
                MapperBindings.setRootTag(binding16, view);
                binding16.invalidateAll();
                return binding16;
            case 17:
                if (!"layout/banner_lorlefen_intro_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for banner_lorlefen_intro is invalid. Received: "));
                }
                // banner_lorlefen_intro reuses HeaderRowBinding and its sViewsWithIds table, but
                // casts slot 1 to TextView, where banner_feature_servey casts it to LinearLayout.
                // The two banners share the binding class but not their slot types, so each case
                // has to keep its own casts.
                Object ids17 = HeaderRowBinding.sViewsWithIds;
                Object[] bound17 = MapperBindings.mapBindings(view, 5, null, HeaderRowBinding.sViewsWithIds);
                TextView text17a = (TextView) bound17[3];
                ImageView image17 = (ImageView) bound17[4];
                TextView text17b = (TextView) bound17[1];
                TextView text17c = (TextView) bound17[2];
                HeaderRowBinding binding17 = new HeaderRowBinding(view, 0, null);
                binding17.mDirtyFlags = -1L;
                RoundedConstraintLayout roundedLayout17 = (RoundedConstraintLayout) bound17[0];
                roundedLayout17.setTag(null);
                MapperBindings.setRootTag(binding17, view);
                binding17.invalidateAll();
                return binding17;
            case 18:
                if (!"layout/banner_share_to_friend_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for banner_share_to_friend is invalid. Received: "));
                }
                Object ids18 = SingleItemBinding.sViewsWithIds;
                // Two slots: the RoundedConstraintLayout root and an ImageView at 1.
                // SingleItemBinding takes neither of them, only the root view together with 0 and
                // null.
                Object[] bound18 = MapperBindings.mapBindings(view, 2, null, SingleItemBinding.sViewsWithIds);
                ImageView image18 = (ImageView) bound18[1];
                SingleItemBinding binding18 = new SingleItemBinding(view, 0, null);
                binding18.mDirtyFlags = -1L;
                RoundedConstraintLayout roundedLayout18 = (RoundedConstraintLayout) bound18[0];
                roundedLayout18.setTag(null);
                MapperBindings.setRootTag(binding18, view);
                binding18.invalidateAll();
                return binding18;
            case 19:
                if (!"layout/custom_toast_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for custom_toast is invalid. Received: "));
                }
                Object ids19 = SimpleTextBinding.sViewsWithIds;
                Object[] bound19 = MapperBindings.mapBindings(view, 2, null, SimpleTextBinding.sViewsWithIds);
                TextView text19 = (TextView) bound19[1];
                // custom_toast is bound by the class named SimpleTextBinding. It goes through the
                // same steps as the other cases and is returned as an l.
                SimpleTextBinding cameraViewModel = new SimpleTextBinding(null, view, text19);
                cameraViewModel.mDirtyFlags = -1L;
                ((ConstraintLayout) bound19[0]).setTag(null);
                MapperBindings.setRootTag(cameraViewModel, view);
                cameraViewModel.invalidateAll();
                return cameraViewModel;
            case 20:
                if (!"layout/dialog_bottom_progress_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_bottom_progress is invalid. Received: "));
                }
                Object ids20 = TwoLabelsBindingImpl.viewIds;
                // Four slots: TextViews at 1 and 2, LottieAnimationView at 3. TwoLabelsBindingImpl
                // receives slot 2 before slot 1. The arguments are positional and both are
                // TextViews, so swapping them would still compile and would silently swap the two
                // views inside the binding.
                Object[] bound20 = MapperBindings.mapBindings(view, 4, null, TwoLabelsBindingImpl.viewIds);
                TextView text20a = (TextView) bound20[2];
                LottieAnimationView animation20 = (LottieAnimationView) bound20[3];
                TextView text20b = (TextView) bound20[1];
                TwoLabelsBindingImpl binding20 = new TwoLabelsBindingImpl(null, view, text20a, text20b);
                binding20.dirtyFlags = -1L;
                ((ConstraintLayout) bound20[0]).setTag(null);
                MapperBindings.setRootTag(binding20, view);
                binding20.invalidateAll();
                return binding20;
            case 21:
                if (!"layout/dialog_color_picker_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_color_picker is invalid. Received: "));
                }
                // dialog_color_picker is built from the root alone. Apart from the tag, no check
                // in this method looks at its views.
                return new ColorPickerBinding(view);
            case 22:
                if (!"layout/dialog_color_tag_guide_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_color_tag_guide is invalid. Received: "));
                }
                Object ids22 = SwatchItemBinding.sViewsWithIds;
                Object[] bound22 = MapperBindings.mapBindings(view, 2, null, SwatchItemBinding.sViewsWithIds);
                TextView text22 = (TextView) bound22[1];
                // dialog_color_tag_guide is bound by the class named SwatchItemBinding. It has one
                // TextView at slot 1 and a ConstraintLayout root at slot 0.
                SwatchItemBinding bookViewModel = new SwatchItemBinding(null, view, text22);
                bookViewModel.dirtyFlags = -1L;
                ((ConstraintLayout) bound22[0]).setTag(null);
                MapperBindings.setRootTag(bookViewModel, view);
                bookViewModel.invalidateAll();
                return bookViewModel;
            case 23:
                if (!"layout/dialog_edit_file_name_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_edit_file_name is invalid. Received: "));
                }
                return new FilenameEditBinding(view);
            case 24:
                if (!"layout/dialog_encourage_share_app_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_encourage_share_app is invalid. Received: "));
                }
                Object ids24 = ExportActionBinding.sViewsWithIds;
                // Seven slots with a FrameLayout root: RoundedConstraintLayout 1, TextViews 2, 3
                // and 6, ImageView 4, Button 5. ExportActionBinding takes 5, 1, 6, 3, 2. The
                // ImageView at 4 is cast only.
                Object[] bound24 = MapperBindings.mapBindings(view, 7, null, ExportActionBinding.sViewsWithIds);
                Button button24 = (Button) bound24[5];
                ImageView image24 = (ImageView) bound24[4];
                RoundedConstraintLayout roundedLayout24 = (RoundedConstraintLayout) bound24[1];
                TextView text24a = (TextView) bound24[6];
                TextView text24b = (TextView) bound24[3];
                TextView text24c = (TextView) bound24[2];
                ExportActionBinding binding24 = new ExportActionBinding(null, view, button24, roundedLayout24, text24a, text24b, text24c);
                binding24.mDirtyFlags = -1L;
                ((FrameLayout) bound24[0]).setTag(null);
                MapperBindings.setRootTag(binding24, view);
                binding24.invalidateAll();
                return binding24;
            case 25:
                if (!"layout/dialog_encourage_share_app_2_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_encourage_share_app_2 is invalid. Received: "));
                }
                Object ids25 = ExportActionAltBinding.sViewsWithIds;
                // dialog_encourage_share_app_2 has the same seven-slot plan and the same
                // constructor order as dialog_encourage_share_app. The only difference this method
                // checks is slot 4, which is a LottieAnimationView here instead of an ImageView.
                Object[] bound25 = MapperBindings.mapBindings(view, 7, null, ExportActionAltBinding.sViewsWithIds);
                Button button25 = (Button) bound25[5];
                LottieAnimationView animation25 = (LottieAnimationView) bound25[4];
                RoundedConstraintLayout roundedLayout25 = (RoundedConstraintLayout) bound25[1];
                TextView text25a = (TextView) bound25[6];
                TextView text25b = (TextView) bound25[3];
                TextView text25c = (TextView) bound25[2];
                ExportActionAltBinding binding25 = new ExportActionAltBinding(null, view, button25, roundedLayout25, text25a, text25b, text25c);
                binding25.mDirtyFlags = -1L;
                ((FrameLayout) bound25[0]).setTag(null);
                MapperBindings.setRootTag(binding25, view);
                binding25.invalidateAll();
                return binding25;
            case 26:
                if (!"layout/dialog_export_txt_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_export_txt_settings is invalid. Received: "));
                }
                Object ids26 = ScrollContentBinding.sViewsWithIds;
                // Four slots: TextView 1, TextInputLayout 2, TextInputEditText 3, ScrollView root
                // 0. Only the root goes into ScrollContentBinding. The text view and the two input
                // views are cast only.
                Object[] bound26 = MapperBindings.mapBindings(view, 4, null, ScrollContentBinding.sViewsWithIds);
                TextInputLayout inputLayout26 = (TextInputLayout) bound26[2];
                TextInputEditText inputText26 = (TextInputEditText) bound26[3];
                ScrollView scrollView26 = (ScrollView) bound26[0];
                TextView text26 = (TextView) bound26[1];
                ScrollContentBinding binding26 = new ScrollContentBinding(null, view, scrollView26);
                binding26.mDirtyFlags = -1L;
                // The root's tag is cleared through the mScrollView field instead of bound26[0].
                // This reaches the root only if the constructor stored there the ScrollView it got
                // as its third argument.
                binding26.mScrollView.setTag(null);
                MapperBindings.setRootTag(binding26, view);
                binding26.invalidateAll();
                return binding26;
            case 27:
                if (!"layout/dialog_filename_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_filename_settings is invalid. Received: "));
                }
                Object ids27 = ScrollFooterBinding.sViewsWithIds;
                // Three slots: TextInputLayout 1, TextInputEditText 2, ScrollView root 0. This is
                // the plan of dialog_export_txt_settings without the TextView, bound by
                // ScrollFooterBinding, which also clears the root through mScrollView.
                Object[] bound27 = MapperBindings.mapBindings(view, 3, null, ScrollFooterBinding.sViewsWithIds);
                TextInputLayout inputLayout27 = (TextInputLayout) bound27[1];
                TextInputEditText inputText27 = (TextInputEditText) bound27[2];
                ScrollView scrollView27 = (ScrollView) bound27[0];
                ScrollFooterBinding binding27 = new ScrollFooterBinding(null, view, scrollView27);
                binding27.mDirtyFlags = -1L;
                binding27.mScrollView.setTag(null);
                MapperBindings.setRootTag(binding27, view);
                binding27.invalidateAll();
                return binding27;
            case 28:
                if (!"layout/dialog_folder_picker_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_folder_picker is invalid. Received: "));
                }
                return new FolderPickerBinding(view);
            case 29:
                if (!"layout/dialog_guide_alert_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_guide_alert is invalid. Received: "));
                }
                Object ids29 = TwoLineItemBinding.sViewsWithIds;
                // Five slots on a ScrollView root: TextViews at 1 and 2, Buttons at 3 and 4.
                // TwoLineItemBinding uses the (view, 0, null) form, so neither button is passed
                // in, and bound29[0] is cast to ScrollView only for tag clearing.
                Object[] bound29 = MapperBindings.mapBindings(view, 5, null, TwoLineItemBinding.sViewsWithIds);
                Button button29a = (Button) bound29[3];
                Button button29b = (Button) bound29[4];
                TextView text29a = (TextView) bound29[2];
                TextView text29b = (TextView) bound29[1];
                TwoLineItemBinding binding29 = new TwoLineItemBinding(view, 0, null);
                binding29.mDirtyFlags = -1L;
                ((ScrollView) bound29[0]).setTag(null);
                MapperBindings.setRootTag(binding29, view);
                binding29.invalidateAll();
                return binding29;
            case 30:
                if (!"layout/dialog_guide_create_pin_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_guide_create_pin is invalid. Received: "));
                }
                Object ids30 = ButtonBinding.viewIds;
                // Four slots on a RoundedConstraintLayout root: ImageView 1, TextView 2,
                // MaterialButton 3. Only the button reaches ButtonBinding. The root is cleared
                // through the slot array, not through a binding field.
                Object[] bound30 = MapperBindings.mapBindings(view, 4, null, ButtonBinding.viewIds);
                MaterialButton button30 = (MaterialButton) bound30[3];
                ImageView image30 = (ImageView) bound30[1];
                TextView text30 = (TextView) bound30[2];
                ButtonBinding binding30 = new ButtonBinding(null, view, button30);
                binding30.dirtyFlags = -1L;
                RoundedConstraintLayout roundedLayout30 = (RoundedConstraintLayout) bound30[0];
                roundedLayout30.setTag(null);
                MapperBindings.setRootTag(binding30, view);
                binding30.invalidateAll();
                return binding30;
            case 31:
                if (!"layout/dialog_guide_google_translate_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_guide_google_translate is invalid. Received: "));
                }
                Object ids31 = ButtonPanelBinding.viewIds;
                // Eight slots, the second largest count in bindLayout after dialog_input's nine:
                // ImageButton 1, TextViews 2, 3 and 6, ImageView 4, RoundedLinearLayout 5, Button
                // 7. ButtonPanelBinding takes 7, 1 and the root at 0. Slots 2 to 6 are cast only.
                Object[] bound31 = MapperBindings.mapBindings(view, 8, null, ButtonPanelBinding.viewIds);
                Button button31 = (Button) bound31[7];
                ImageButton imageButton31 = (ImageButton) bound31[1];
                RoundedLinearLayout roundedLinearLayout31 = (RoundedLinearLayout) bound31[5];
                TextView text31a = (TextView) bound31[6];
                ImageView image31 = (ImageView) bound31[4];
                RoundedConstraintLayout roundedLayout31 = (RoundedConstraintLayout) bound31[0];
                TextView text31b = (TextView) bound31[3];
                TextView text31c = (TextView) bound31[2];
                ButtonPanelBinding binding31 = new ButtonPanelBinding(null, view, button31, imageButton31, roundedLayout31);
                binding31.dirtyFlags = -1L;
                // The RoundedConstraintLayout root at slot 0 went into the constructor, so its tag
                // is cleared through binding31.root.
                binding31.root.setTag(null);
                MapperBindings.setRootTag(binding31, view);
                binding31.invalidateAll();
                return binding31;
            case 32:
                if (!"layout/dialog_guide_premium_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_guide_premium is invalid. Received: "));
                }
                Object ids32 = ButtonPairBindingImpl.viewIds;
                // Six slots on a FrameLayout root: ImageView 1, TextViews 2 and 3, MaterialButtons
                // 4 and 5. ButtonPairBindingImpl receives 4, 5, 3, 2, so both buttons come before
                // both texts. The ImageView is cast only.
                Object[] bound32 = MapperBindings.mapBindings(view, 6, null, ButtonPairBindingImpl.viewIds);
                MaterialButton button32a = (MaterialButton) bound32[4];
                ImageView image32 = (ImageView) bound32[1];
                MaterialButton button32b = (MaterialButton) bound32[5];
                TextView text32a = (TextView) bound32[3];
                TextView text32b = (TextView) bound32[2];
                ButtonPairBindingImpl binding32 = new ButtonPairBindingImpl(null, view, button32a, button32b, text32a, text32b);
                // This class keeps its flags in pendingFlags. Setting -1L on a field named
                // differently would not compile, so a case copied from elsewhere must use the
                // target class's field name.
                binding32.pendingFlags = -1L;
                ((FrameLayout) bound32[0]).setTag(null);
                MapperBindings.setRootTag(binding32, view);
                binding32.invalidateAll();
                return binding32;
            case 33:
                if (!"layout/dialog_hide_ocr_error_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_hide_ocr_error is invalid. Received: "));
                }
                // Both tables are null here. Two positions are read: the LinearLayout root at 0
                // and the CheckBox at 1, which CheckBoxBinding receives as its only view.
                Object[] bound33 = MapperBindings.mapBindings(view, 2, null, null);
                CheckBox checkBox33 = (CheckBox) bound33[1];
                CheckBoxBinding binding33 = new CheckBoxBinding(null, view, checkBox33);
                binding33.flags = -1L;
                // The CheckBox tag is cleared before the root's tag. In this class the flag field
                // is simply flags.
                binding33.checkBox.setTag(null);
                ((LinearLayout) bound33[0]).setTag(null);
                MapperBindings.setRootTag(binding33, view);
                binding33.invalidateAll();
                return binding33;
            case 34:
                if (!"layout/dialog_image_text_page_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_image_text_page_list is invalid. Received: "));
                }
                Object includes34 = PageListDialogBinding2.sIncludes;
                // Four slots with an include table: ConstraintLayout root 0, MultiStateSwitch 1,
                // ItemListBinding include 2, ComposeView 3. All four go into
                // PageListDialogBinding2 in the order 3, 2, 0, 1, so the root is a constructor
                // argument here as well.
                Object[] bound34 = MapperBindings.mapBindings(view, 4, PageListDialogBinding2.sIncludes, PageListDialogBinding2.sViewsWithIds);
                ComposeView composeView34 = (ComposeView) bound34[3];
                ItemListBinding include34 = (ItemListBinding) bound34[2];
                ConstraintLayout layout34 = (ConstraintLayout) bound34[0];
                MultiStateSwitch stateSwitch34 = (MultiStateSwitch) bound34[1];
                PageListDialogBinding2 binding34 = new PageListDialogBinding2(null, view, composeView34, include34, layout34, stateSwitch34);
                binding34.mDirtyFlags = -1L;
                // Here the include is linked before any tag is cleared, whereas
                // activity_text_viewer clears the root first. Both orders finish before setRootTag
                // and invalidateAll run on the outer binding.
                ViewDataBinding included34 = binding34.includeBinding;
                if (included34 != null) {
                    MapperBindings.setContainedBinding(binding34, included34);
                }
                binding34.layout.setTag(null);
                binding34.stateSwitch.setTag(null);
                MapperBindings.setRootTag(binding34, view);
                binding34.invalidateAll();
                return binding34;
            case 35:
                if (!"layout/dialog_image_text_trash_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_image_text_trash_list is invalid. Received: "));
                }
                return new TrashListDialogBinding2(view);
            case 36:
                if (!"layout/dialog_import_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_import is invalid. Received: "));
                }
                return new ImportDialogBinding2(view);
            case 37:
                if (!"layout/dialog_import_guide_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_import_guide is invalid. Received: "));
                }
                return new ImportGuideDialogViewBinding(view);
            case 38:
                if (!"layout/dialog_india_page_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_india_page_list is invalid. Received: "));
                }
                // Its screen (app.pagelist.PageListFragment, "IndiaPageListDialog") is not in this
                // version, nor its binding PageListDialogBinding3: nothing binds this layout.
                return null;
            case 39:
                if (!"layout/dialog_input_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_input is invalid. Received: "));
                }
                Object ids39 = TextFieldDialogBindingImpl.sViewsWithIds;
                // Nine slots, the largest count in bindLayout: EditText 1, ImageView 2, TextViews
                // 3, 5 and 6, MaterialButtons 4 and 8, RoundedConstraintLayout 7. All eight
                // non-root slots go into TextFieldDialogBindingImpl in the order 8, 2, 3, 1, 7, 6,
                // 4, 5. Two of them are MaterialButtons and three are TextViews, so a swap among
                // same-typed arguments would still compile.
                Object[] bound39 = MapperBindings.mapBindings(view, 9, null, TextFieldDialogBindingImpl.sViewsWithIds);
                MaterialButton button39a = (MaterialButton) bound39[8];
                ImageView image39 = (ImageView) bound39[2];
                TextView text39a = (TextView) bound39[3];
                EditText editText39 = (EditText) bound39[1];
                RoundedConstraintLayout roundedLayout39 = (RoundedConstraintLayout) bound39[7];
                TextView text39b = (TextView) bound39[6];
                MaterialButton button39b = (MaterialButton) bound39[4];
                TextView text39c = (TextView) bound39[5];
                TextFieldDialogBindingImpl binding39 = new TextFieldDialogBindingImpl(null, view, button39a, image39, text39a, editText39, roundedLayout39, text39b, button39b, text39c);
                binding39.mDirtyFlags = -1L;
                // Five tags are cleared: the iconView, titleView, inputField and secondaryButton
                // fields, plus the root at bound39[0]. All of them come before setRootTag and
                // invalidateAll.
                binding39.iconView.setTag(null);
                binding39.titleView.setTag(null);
                binding39.inputField.setTag(null);
                ((RoundedConstraintLayout) bound39[0]).setTag(null);
                binding39.secondaryButton.setTag(null);
                MapperBindings.setRootTag(binding39, view);
                binding39.invalidateAll();
                return binding39;
            case 40:
                if (!"layout/dialog_page_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_page_list is invalid. Received: "));
                }
                return new ItemListDialogBinding(view);
            case 41:
                if (!"layout/dialog_pdf_page_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_pdf_page_list is invalid. Received: "));
                }
                Object includes41 = PdfPageListDialogBinding.sIncludes;
                // This call passes an include table but no id table. Slot 1 is the
                // ItemListBinding and slot 0 the ConstraintLayout root, and both go to the
                // constructor.
                Object[] bound41 = MapperBindings.mapBindings(view, 2, PdfPageListDialogBinding.sIncludes, null);
                ItemListBinding include41 = (ItemListBinding) bound41[1];
                ConstraintLayout layout41 = (ConstraintLayout) bound41[0];
                PdfPageListDialogBinding binding41 = new PdfPageListDialogBinding(null, view, include41, layout41);
                binding41.mDirtyFlags = -1L;
                // includeBinding is read back from the binding rather than taken from include41.
                // When it is non-null it is linked to the outer binding before the layout field's
                // tag is cleared.
                ViewDataBinding included41 = binding41.includeBinding;
                if (included41 != null) {
                    MapperBindings.setContainedBinding(binding41, included41);
                }
                binding41.layout.setTag(null);
                MapperBindings.setRootTag(binding41, view);
                binding41.invalidateAll();
                return binding41;
            case 42:
                if (!"layout/dialog_pdf_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_pdf_settings is invalid. Received: "));
                }
                // dialog_pdf_settings and dialog_select_saving_methods are built from the root
                // alone by PdfSettingsDialogBinding and SavingMethodsBinding. Only the tag is
                // checked first.
                return new PdfSettingsDialogBinding(view);
            case 43:
                if (!"layout/dialog_select_saving_methods_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_select_saving_methods is invalid. Received: "));
                }
                return new SavingMethodsBinding(view);
            case 44:
                if (!"layout/dialog_share_options_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_share_options is invalid. Received: "));
                }
                Object ids44 = ShareOptionsBinding.sViewsWithIds;
                // Seven slots on a LinearLayout root: ImageView 1, TextViews 2, 3 and 4,
                // RecyclerViews 5 and 6. ShareOptionsBinding takes all six in the order 4, 1, 2,
                // 6, 3, 5, so the two RecyclerViews enter in reverse slot order.
                Object[] bound44 = MapperBindings.mapBindings(view, 7, null, ShareOptionsBinding.sViewsWithIds);
                TextView text44a = (TextView) bound44[4];
                ImageView image44 = (ImageView) bound44[1];
                TextView text44b = (TextView) bound44[2];
                RecyclerView recycler44a = (RecyclerView) bound44[6];
                TextView text44c = (TextView) bound44[3];
                RecyclerView recycler44b = (RecyclerView) bound44[5];
                ShareOptionsBinding binding44 = new ShareOptionsBinding(null, view, text44a, image44, text44b, recycler44a, text44c, recycler44b);
                binding44.mDirtyFlags = -1L;
                ((LinearLayout) bound44[0]).setTag(null);
                MapperBindings.setRootTag(binding44, view);
                binding44.invalidateAll();
                return binding44;
            case 45:
                if (!"layout/dialog_smart_survey_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_smart_survey is invalid. Received: "));
                }
                Object ids45 = DialogButtonsBinding.sViewsWithIds;
                // Five slots: TextViews 1 and 2, AppCompatImageView 3, MaterialButton 4.
                // DialogButtonsBinding receives 4, 2, 1. The image is cast only.
                Object[] bound45 = MapperBindings.mapBindings(view, 5, null, DialogButtonsBinding.sViewsWithIds);
                MaterialButton button45 = (MaterialButton) bound45[4];
                TextView text45a = (TextView) bound45[2];
                AppCompatImageView appCompatImage45 = (AppCompatImageView) bound45[3];
                TextView text45b = (TextView) bound45[1];
                DialogButtonsBinding binding45 = new DialogButtonsBinding(null, view, button45, text45a, text45b);
                binding45.mDirtyFlags = -1L;
                ((ConstraintLayout) bound45[0]).setTag(null);
                MapperBindings.setRootTag(binding45, view);
                binding45.invalidateAll();
                return binding45;
            case 46:
                if (!"layout/dialog_snackbar_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_snackbar is invalid. Received: "));
                }
                Object ids46 = SettingsRowBinding.sViewsWithIds;
                // Three slots: TextViews at 1 and 2 on a ConstraintLayout root. SettingsRowBinding
                // uses the (view, 0, null) form, so the texts are cast but not passed.
                Object[] bound46 = MapperBindings.mapBindings(view, 3, null, SettingsRowBinding.sViewsWithIds);
                TextView text46a = (TextView) bound46[2];
                TextView text46b = (TextView) bound46[1];
                SettingsRowBinding binding46 = new SettingsRowBinding(view, 0, null);
                binding46.mDirtyFlags = -1L;
                ConstraintLayout layout46 = (ConstraintLayout) bound46[0];
                layout46.setTag(null);
                MapperBindings.setRootTag(binding46, view);
                binding46.invalidateAll();
                return binding46;
            case 47:
                if (!"layout/dialog_trash_list_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_trash_list is invalid. Received: "));
                }
                Object ids47 = TitleToolbarBinding.sViewsWithIds;
                // Five slots: ConstraintLayout root 0, MaterialToolbar 1, TextViews 2 and 3,
                // ViewPager2 4. TitleToolbarBinding receives 0, 1, 3, 2, 4, and the root's tag is
                // then cleared through the binding's container field.
                Object[] bound47 = MapperBindings.mapBindings(view, 5, null, TitleToolbarBinding.sViewsWithIds);
                ConstraintLayout layout47 = (ConstraintLayout) bound47[0];
                MaterialToolbar toolbar47 = (MaterialToolbar) bound47[1];
                TextView text47a = (TextView) bound47[3];
                TextView text47b = (TextView) bound47[2];
                ViewPager2 pager47 = (ViewPager2) bound47[4];
                TitleToolbarBinding binding47 = new TitleToolbarBinding(null, view, layout47, toolbar47, text47a, text47b, pager47);
                binding47.mDirtyFlags = -1L;
                binding47.container.setTag(null);
                MapperBindings.setRootTag(binding47, view);
                binding47.invalidateAll();
                return binding47;
            case 48:
                if (!"layout/dialog_tts_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_tts_settings is invalid. Received: "));
                }
                Object includes48 = SeekBarPanelBindingImpl.includedLayouts;
                // Two SeekBarLabelsBinding instances come back, in slots 3 and 2. The
                // constructor takes slot 3 as include48a and slot 2 as include48b, and these
                // arguments are positional.
                Object[] bound48 = MapperBindings.mapBindings(view, 5, SeekBarPanelBindingImpl.includedLayouts, SeekBarPanelBindingImpl.viewsWithIds);
                SeekBarLabelsBinding include48a = (SeekBarLabelsBinding) bound48[3];
                TextView text48a = (TextView) bound48[1];
                SeekBarLabelsBinding include48b = (SeekBarLabelsBinding) bound48[2];
                TextView text48b = (TextView) bound48[4];
                SeekBarPanelBindingImpl binding48 = new SeekBarPanelBindingImpl(null, view, include48a, text48a, include48b);
                binding48.dirtyFlags = -1L;
                ((RoundedLinearLayout) bound48[0]).setTag(null);
                // Each included binding is linked only when its field is non-null. The centerText
                // field has its tag cleared between the two links, and the root tag was cleared
                // before the first link.
                ViewDataBinding included48a = binding48.leftButton;
                if (included48a != null) {
                    MapperBindings.setContainedBinding(binding48, included48a);
                }
                binding48.centerText.setTag(null);
                ViewDataBinding included48b = binding48.rightButton;
                if (included48b != null) {
                    MapperBindings.setContainedBinding(binding48, included48b);
                }
                MapperBindings.setRootTag(binding48, view);
                binding48.invalidateAll();
                return binding48;
            case 49:
                if (!"layout/dialog_zip_settings_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_zip_settings is invalid. Received: "));
                }
                Object ids49 = ScrollViewBindingImpl.viewIds;
                // Three slots: TextInputLayout 1, TextInputEditText 2, ScrollView root 0. This is
                // the same plan as dialog_filename_settings, but ScrollViewBindingImpl reads its
                // table from viewIds.
                Object[] bound49 = MapperBindings.mapBindings(view, 3, null, ScrollViewBindingImpl.viewIds);
                TextInputLayout inputLayout49 = (TextInputLayout) bound49[1];
                TextInputEditText inputText49 = (TextInputEditText) bound49[2];
                ScrollView scrollView49 = (ScrollView) bound49[0];
                ScrollViewBindingImpl binding49 = new ScrollViewBindingImpl(null, view, scrollView49);
                binding49.mDirtyFlags = -1L;
                binding49.mScrollView.setTag(null);
                MapperBindings.setRootTag(binding49, view);
                binding49.invalidateAll();
                return binding49;
            case 50:
                if (!"layout/fragment_book_pages_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_book_pages is invalid. Received: "));
                }
                // fragment_book_pages is the highest index bindLayout serves, and it is built from
                // the root alone by BookPageListBinding.
                return new BookPageListBinding(view);
            default:
                // Indices outside 1 to 50 yield null. With the current table, createBinding never sends such
                // an index here.
                return null;
        }
    }

    /**
     * Single-root entry point. Example: a layout id stored at 57 passes the lookup, the view's tag
     * is read, and (57 - 1) / 50 = 1 selects the switch below. The tag must then equal
     * "layout/fragment_image_text_page_detail_0", or IllegalArgumentException is thrown. On a
     * match, PageDetailBinding is built from the root.
     */
    @Override
    public final ViewDataBinding createBinding(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an id not in the table. Any unlisted id therefore gives
        // index 0 and returns null without the view being touched.
        int index = layoutIdToIndex.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // The tag is read only after the index lookup. So an unlisted layout with an untagged view
        // returns null, while a listed layout whose root carries no tag throws RuntimeException.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are dispatched in groups of 50 indices.
        int group = (index - 1) / 50;
        // Integer division sets the group bounds: index 50 gives 49 / 50 = 0, index 51 gives 50 /
        // 50 = 1, index 100 gives 99 / 50 = 1 and index 101 gives 100 / 50 = 2.
        if (group == 0) {
            return bindLayout(view, index, tag);
        }
        if (group == 1) {
            // Group 1 covers 51 to 100 in this inline switch. Its cases check the tag and build
            // the binding in the same way bindLayout does for 1 to 50.
            switch (index) {
                case 51:
                    if (!"layout/fragment_books_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_books is invalid. Received: "));
                    }
                    return new BooksFragmentBinding2(view);
                case 52:
                    if (!"layout/fragment_edit_ocr_text_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_edit_ocr_text is invalid. Received: "));
                    }
                    Object ids52 = EditOcrTextBinding2.viewsWithIds;
                    // Seven slots: MaterialButtons 1 and 2, ConstraintLayout 3, MaterialToolbar 4,
                    // ScrollView 5, EditText 6. EditOcrTextBinding2 receives 6, 1, 2, 5, 4. The
                    // inner ConstraintLayout at 3 is cast only.
                    Object[] bound52 = MapperBindings.mapBindings(view, 7, null, EditOcrTextBinding2.viewsWithIds);
                    EditText editText52 = (EditText) bound52[6];
                    MaterialButton button52a = (MaterialButton) bound52[1];
                    MaterialButton button52b = (MaterialButton) bound52[2];
                    ScrollView scrollView52 = (ScrollView) bound52[5];
                    MaterialToolbar toolbar52 = (MaterialToolbar) bound52[4];
                    ConstraintLayout layout52 = (ConstraintLayout) bound52[3];
                    EditOcrTextBinding2 binding52 = new EditOcrTextBinding2(null, view, editText52, button52a, button52b, scrollView52, toolbar52);
                    binding52.dirtyFlags = -1L;
                    ((ConstraintLayout) bound52[0]).setTag(null);
                    // After the root, the firstButton and secondButton fields have their tags
                    // cleared, so three views end with null tags before setRootTag.
                    binding52.firstButton.setTag(null);
                    binding52.secondButton.setTag(null);
                    MapperBindings.setRootTag(binding52, view);
                    binding52.invalidateAll();
                    return binding52;
                case 53:
                    if (!"layout/fragment_export_finish_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_export_finish is invalid. Received: "));
                    }
                    return new ExportFinishBinding2(view);
                case 54:
                    if (!"layout/fragment_export_progress_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_export_progress is invalid. Received: "));
                    }
                    Object ids54 = ExportProgressBinding.sViewsWithIds;
                    // Five slots: TextViews 1, 2 and 4, LottieAnimationView 3, ConstraintLayout
                    // root 0. ExportProgressBinding receives 4, 2, 1 and then the root. The
                    // animation view is cast only.
                    Object[] bound54 = MapperBindings.mapBindings(view, 5, null, ExportProgressBinding.sViewsWithIds);
                    LottieAnimationView animation54 = (LottieAnimationView) bound54[3];
                    TextView text54a = (TextView) bound54[4];
                    TextView text54b = (TextView) bound54[2];
                    TextView text54c = (TextView) bound54[1];
                    ConstraintLayout layout54 = (ConstraintLayout) bound54[0];
                    ExportProgressBinding binding54 = new ExportProgressBinding(null, view, text54a, text54b, text54c, layout54);
                    binding54.mDirtyFlags = -1L;
                    binding54.mPercentText.setTag(null);
                    binding54.mContainer.setTag(null);
                    // This case stores the binding under R.id.dataBinding with the keyed setTag
                    // instead of calling v(view), then runs invalidateAll(). The keyed tag is kept apart from
                    // the plain tag cleared just above, so getTag() on the root still returns null
                    // afterwards.
                    view.setTag(R.id.dataBinding, binding54);
                    binding54.invalidateAll();
                    return binding54;
                case 55:
                    if (!"layout/fragment_export_txt_preview_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_export_txt_preview is invalid. Received: "));
                    }
                    return new ExportTxtPreviewBinding(view);
                case 56:
                    if (!"layout/fragment_folder_search_result_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_folder_search_result is invalid. Received: "));
                    }
                    Object includes56 = SearchListBinding.sIncludes;
                    // Five slots with an include table: slot 1 is an inner ConstraintLayout, not
                    // the root, slot 2 a ProgressBar, slot 3 the TextBinding2 include and slot 4 a
                    // RecyclerView. SearchListBinding takes them in the order 1, 4, 3, 2.
                    Object[] bound56 = MapperBindings.mapBindings(view, 5, SearchListBinding.sIncludes, SearchListBinding.sViewsWithIds);
                    ConstraintLayout layout56 = (ConstraintLayout) bound56[1];
                    RecyclerView recycler56 = (RecyclerView) bound56[4];
                    TextBinding2 include56 = (TextBinding2) bound56[3];
                    ProgressBar progress56 = (ProgressBar) bound56[2];
                    SearchListBinding binding56 = new SearchListBinding(null, view, layout56, recycler56, include56, progress56);
                    binding56.mDirtyFlags = -1L;
                    // The steps run in this order: the contentLayout field's tag, the root's tag,
                    // the include link, then the progressBar field's tag. All of them precede
                    // setRootTag.
                    binding56.contentLayout.setTag(null);
                    ((ConstraintLayout) bound56[0]).setTag(null);
                    ViewDataBinding included56 = binding56.emptyView;
                    if (included56 != null) {
                        MapperBindings.setContainedBinding(binding56, included56);
                    }
                    binding56.progressBar.setTag(null);
                    MapperBindings.setRootTag(binding56, view);
                    binding56.invalidateAll();
                    return binding56;
                case 57:
                    if (!"layout/fragment_image_text_page_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_image_text_page_detail is invalid. Received: "));
                    }
                    return new PageDetailBinding(view);
                case 58:
                    if (!"layout/fragment_image_text_trash_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_image_text_trash_detail is invalid. Received: "));
                    }
                    return new TrashContentErrorBinding(view);
                case 59:
                    if (!"layout/fragment_ocr_text_search_result_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_ocr_text_search_result is invalid. Received: "));
                    }
                    Object includes59 = SearchResultsBinding.includedLayouts;
                    // fragment_ocr_text_search_result has the same slot plan and constructor order
                    // as fragment_folder_search_result, but uses SearchResultsBinding. That class
                    // names its tables includedLayouts and viewIds and keeps its flags in
                    // dirtyFlags.
                    Object[] bound59 = MapperBindings.mapBindings(view, 5, SearchResultsBinding.includedLayouts, SearchResultsBinding.viewIds);
                    ConstraintLayout layout59 = (ConstraintLayout) bound59[1];
                    RecyclerView recycler59 = (RecyclerView) bound59[4];
                    TextBinding2 include59 = (TextBinding2) bound59[3];
                    ProgressBar progress59 = (ProgressBar) bound59[2];
                    SearchResultsBinding binding59 = new SearchResultsBinding(null, view, layout59, recycler59, include59, progress59);
                    binding59.dirtyFlags = -1L;
                    // The field named root is cleared first and bound59[0] right after, so both
                    // end with a null tag, whichever views they refer to.
                    binding59.root.setTag(null);
                    ((ConstraintLayout) bound59[0]).setTag(null);
                    ViewDataBinding included59 = binding59.noResultsView;
                    if (included59 != null) {
                        MapperBindings.setContainedBinding(binding59, included59);
                    }
                    binding59.progressBar.setTag(null);
                    MapperBindings.setRootTag(binding59, view);
                    binding59.invalidateAll();
                    return binding59;
                case 60:
                    if (!"layout/fragment_page_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_page_detail is invalid. Received: "));
                    }
                    return new PageDetailBindingImpl(view);
                case 61:
                    if (!"layout/fragment_pdf_page_detail_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_pdf_page_detail is invalid. Received: "));
                    }
                    Object includes61 = PdfPageDetailBindingImpl.includedLayouts;
                    // Two slots: the PageDetailBinding2 include at 1 and the ConstraintLayout root
                    // at 0. Both are passed to PdfPageDetailBindingImpl, and no id table is given.
                    Object[] bound61 = MapperBindings.mapBindings(view, 2, PdfPageDetailBindingImpl.includedLayouts, null);
                    PageDetailBinding2 include61 = (PageDetailBinding2) bound61[1];
                    ConstraintLayout layout61 = (ConstraintLayout) bound61[0];
                    PdfPageDetailBindingImpl binding61 = new PdfPageDetailBindingImpl(null, view, include61, layout61);
                    binding61.dirtyFlags = -1L;
                    ViewDataBinding included61 = binding61.includedBinding;
                    if (included61 != null) {
                        MapperBindings.setContainedBinding(binding61, included61);
                    }
                    binding61.rootLayout.setTag(null);
                    // The binding is stored under the keyed tag in place of calling v(view), as in
                    // fragment_export_progress. The include back-reference is set before this, so
                    // invalidateAll() runs with both in place.
                    view.setTag(R.id.dataBinding, binding61);
                    binding61.invalidateAll();
                    return binding61;
                case 62:
                    if (!"layout/fragment_pdf_page_edit_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_pdf_page_edit is invalid. Received: "));
                    }
                    return new PdfPageEditBinding2(view);
                case 63:
                    if (!"layout/fragment_search_keyword_history_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_search_keyword_history is invalid. Received: "));
                    }
                    Object ids63 = RecyclerListBinding.sViewsWithIds;
                    // Two slots: a RecyclerView at 1 on a ConstraintLayout root.
                    // RecyclerListBinding receives only the RecyclerView.
                    Object[] bound63 = MapperBindings.mapBindings(view, 2, null, RecyclerListBinding.sViewsWithIds);
                    RecyclerView recycler63 = (RecyclerView) bound63[1];
                    RecyclerListBinding binding63 = new RecyclerListBinding(null, view, recycler63);
                    binding63.mDirtyFlags = -1L;
                    ((ConstraintLayout) bound63[0]).setTag(null);
                    MapperBindings.setRootTag(binding63, view);
                    binding63.invalidateAll();
                    return binding63;
                case 64:
                    if (!"layout/fragment_search_result_overview_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_search_result_overview is invalid. Received: "));
                    }
                    Object includes64 = RecyclerEmptyBinding.sIncludes;
                    // Three slots: TextBinding2 include 1, RecyclerView 2, root 0. Unlike the two
                    // search-result fragments, the root tag is cleared here before the include is
                    // linked, and the include is the second constructor argument, not the third.
                    Object[] bound64 = MapperBindings.mapBindings(view, 3, RecyclerEmptyBinding.sIncludes, RecyclerEmptyBinding.viewIds);
                    RecyclerView recycler64 = (RecyclerView) bound64[2];
                    TextBinding2 include64 = (TextBinding2) bound64[1];
                    RecyclerEmptyBinding binding64 = new RecyclerEmptyBinding(null, view, recycler64, include64);
                    binding64.mDirtyFlags = -1L;
                    ConstraintLayout layout64 = (ConstraintLayout) bound64[0];
                    layout64.setTag(null);
                    ViewDataBinding included64 = binding64.emptyState;
                    if (included64 != null) {
                        MapperBindings.setContainedBinding(binding64, included64);
                    }
                    MapperBindings.setRootTag(binding64, view);
                    binding64.invalidateAll();
                    return binding64;
                case 65:
                    if (!"layout/fragment_text_scroll_view_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_text_scroll_view is invalid. Received: "));
                    }
                    Object ids65 = TextScrollBinding.viewIdMap;
                    // This is the two-slot plan of fragment_search_keyword_history, bound by
                    // TextScrollBinding, whose id table is named viewIdMap.
                    Object[] bound65 = MapperBindings.mapBindings(view, 2, null, TextScrollBinding.viewIdMap);
                    RecyclerView recycler65 = (RecyclerView) bound65[1];
                    TextScrollBinding binding65 = new TextScrollBinding(null, view, recycler65);
                    binding65.mDirtyFlags = -1L;
                    ((ConstraintLayout) bound65[0]).setTag(null);
                    MapperBindings.setRootTag(binding65, view);
                    binding65.invalidateAll();
                    return binding65;
                case 66:
                    if (!"layout/fragment_trash_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for fragment_trash is invalid. Received: "));
                    }
                    Object includes66 = TrashFragmentBinding.sIncludes;
                    // This is the largest view array in this mapper: count 14, slots 0 to 13. It
                    // mixes two ActionButtonBinding includes (slots 4 and 5), two Group views, a
                    // ViewFlipper, a RecyclerView and plain views. The constructor receives them
                    // in its own argument order, not slot order, so each argument must match its
                    // cast above.
                    Object[] bound66 = MapperBindings.mapBindings(view, 14, TrashFragmentBinding.sIncludes, TrashFragmentBinding.sViewsWithIds);
                    MaterialButton button66 = (MaterialButton) bound66[2];
                    Group group66a = (Group) bound66[11];
                    View view66a = (View) bound66[1];
                    ActionButtonBinding action66a = (ActionButtonBinding) bound66[5];
                    ConstraintLayout layout66 = (ConstraintLayout) bound66[3];
                    Group group66b = (Group) bound66[12];
                    View view66b = (View) bound66[13];
                    ActionButtonBinding action66b = (ActionButtonBinding) bound66[4];
                    // Slots 7, 9 and 10 (ProgressBar, LinearLayout and TextView) are cast but not
                    // passed to the constructor. That constructor takes twelve arguments: null,
                    // the root and ten slots.
                    LinearLayout linearLayout66 = (LinearLayout) bound66[9];
                    TextView text66 = (TextView) bound66[10];
                    RecyclerView recycler66 = (RecyclerView) bound66[8];
                    ProgressBar progress66 = (ProgressBar) bound66[7];
                    ViewFlipper flipper66 = (ViewFlipper) bound66[6];
                    // After null and the root, the slot order is 2, 11, 1, 5, 3, 12, 13, 4, 8, 6.
                    // The two Group slots, 11 and 12, and the two include slots, 5 and 4, share a
                    // type, so swapping either pair would still compile.
                    TrashFragmentBinding binding66 = new TrashFragmentBinding(null, view, button66, group66a, view66a, action66a, layout66, group66b, view66b, action66b, recycler66, flipper66);
                    binding66.mDirtyFlags = -1L;
                    // The button and view fields are cleared before the first include is linked,
                    // and the layout field between the two links.
                    binding66.button.setTag(null);
                    binding66.view.setTag(null);
                    // Both ActionButtonBinding includes are linked separately, each with its own
                    // null check. The root tag (slot 0) is cleared only after both links are set.
                    ViewDataBinding included66a = binding66.firstActionBinding;
                    if (included66a != null) {
                        MapperBindings.setContainedBinding(binding66, included66a);
                    }
                    binding66.layout.setTag(null);
                    ViewDataBinding included66b = binding66.secondActionBinding;
                    if (included66b != null) {
                        MapperBindings.setContainedBinding(binding66, included66b);
                    }
                    ((ConstraintLayout) bound66[0]).setTag(null);
                    MapperBindings.setRootTag(binding66, view);
                    binding66.invalidateAll();
                    return binding66;
                case 67:
                    if (!"layout/inc_chips_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_chips is invalid. Received: "));
                    }
                    return new FileNameFormatBinding(view);
                case 68:
                    if (!"layout/inc_content_error_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_content_error is invalid. Received: "));
                    }
                    // Count 1 with no tables: only the FrameLayout root at slot 0 is read.
                    // PlaceholderBinding takes the (view, 0, null) form.
                    Object[] bound68 = MapperBindings.mapBindings(view, 1, null, null);
                    PlaceholderBinding binding68 = new PlaceholderBinding(view, 0, null);
                    binding68.dirtyFlags = -1L;
                    ((FrameLayout) bound68[0]).setTag(null);
                    MapperBindings.setRootTag(binding68, view);
                    binding68.invalidateAll();
                    return binding68;
                case 69:
                    if (!"layout/inc_free_space_warning_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_free_space_warning is invalid. Received: "));
                    }
                    return new SelectableItemBinding3(view);
                case 70:
                    if (!"layout/inc_guide_two_pages_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_guide_two_pages is invalid. Received: "));
                    }
                    Object ids70 = GuideTwoPagesBinding.sViewsWithIds;
                    // Three slots: RoundedConstraintLayout root 0, VerticalTextView 1,
                    // AppCompatImageView 2. Only the root goes into GuideTwoPagesBinding, and the
                    // other two are cast only.
                    Object[] bound70 = MapperBindings.mapBindings(view, 3, null, GuideTwoPagesBinding.sViewsWithIds);
                    RoundedConstraintLayout roundedLayout70 = (RoundedConstraintLayout) bound70[0];
                    AppCompatImageView appCompatImage70 = (AppCompatImageView) bound70[2];
                    VerticalTextView verticalText70 = (VerticalTextView) bound70[1];
                    GuideTwoPagesBinding binding70 = new GuideTwoPagesBinding(null, view, roundedLayout70);
                    binding70.mDirtyFlags = -1L;
                    ((RoundedConstraintLayout) binding70.layout).setTag(null);
                    view.setTag(R.id.dataBinding, binding70);
                    binding70.invalidateAll();
                    return binding70;
                case 71:
                    if (!"layout/inc_import_dialog_button_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_import_dialog_button is invalid. Received: "));
                    }
                    return new IncImportDialogButtonBinding(view);
                case 72:
                    if (!"layout/inc_no_search_results_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_no_search_results is invalid. Received: "));
                    }
                    Object ids72 = TextBinding2.sViewsWithIds;
                    // Three slots: AppCompatTextView 1, AppCompatImageView 2, ConstraintLayout
                    // root 0. TextBinding2 receives the text view only. Here the root is cleared
                    // before the textView field.
                    Object[] bound72 = MapperBindings.mapBindings(view, 3, null, TextBinding2.sViewsWithIds);
                    AppCompatTextView appCompatText72 = (AppCompatTextView) bound72[1];
                    AppCompatImageView appCompatImage72 = (AppCompatImageView) bound72[2];
                    TextBinding2 binding72 = new TextBinding2(null, view, appCompatText72);
                    binding72.dirtyFlags = -1L;
                    ((ConstraintLayout) bound72[0]).setTag(null);
                    binding72.textView.setTag(null);
                    MapperBindings.setRootTag(binding72, view);
                    binding72.invalidateAll();
                    return binding72;
                case 73:
                    if (!"layout/inc_ocr_error_code_viewer_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_ocr_error_code_viewer is invalid. Received: "));
                    }
                    return new ImageTextPageDetailBinding(view);
                case 74:
                    if (!"layout/inc_preset_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_preset is invalid. Received: "));
                    }
                    // Two slots with no tables: LinearLayoutCompat root 0 and RoundedTextView 1.
                    // The RoundedTextView is what PresetBinding receives.
                    Object[] bound74 = MapperBindings.mapBindings(view, 2, null, null);
                    RoundedTextView roundedText74 = (RoundedTextView) bound74[1];
                    PresetBinding binding74 = new PresetBinding(null, view, roundedText74);
                    binding74.mDirtyFlags = -1L;
                    ((LinearLayoutCompat) bound74[0]).setTag(null);
                    binding74.textView.setTag(null);
                    MapperBindings.setRootTag(binding74, view);
                    binding74.invalidateAll();
                    return binding74;
                case 75:
                    if (!"layout/inc_progress_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_progress is invalid. Received: "));
                    }
                    return new ProgressOverlayBinding(view);
                case 76:
                    if (!"layout/inc_qr_action_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_qr_action is invalid. Received: "));
                    }
                    Object ids76 = ThumbnailRowBinding.sViewsWithIds;
                    // Four slots on a RoundedConstraintLayout root: MaterialButton 1, TextViews 2
                    // and 3. ThumbnailRowBinding uses (view, 0, null), so none of them are passed.
                    Object[] bound76 = MapperBindings.mapBindings(view, 4, null, ThumbnailRowBinding.sViewsWithIds);
                    MaterialButton button76 = (MaterialButton) bound76[1];
                    TextView text76a = (TextView) bound76[3];
                    TextView text76b = (TextView) bound76[2];
                    ThumbnailRowBinding binding76 = new ThumbnailRowBinding(view, 0, null);
                    binding76.mDirtyFlags = -1L;
                    RoundedConstraintLayout roundedLayout76 = (RoundedConstraintLayout) bound76[0];
                    roundedLayout76.setTag(null);
                    MapperBindings.setRootTag(binding76, view);
                    binding76.invalidateAll();
                    return binding76;
                case 77:
                    if (!"layout/inc_reocr_available_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_reocr_available is invalid. Received: "));
                    }
                    return new FragmentTextBinding(view);
                case 78:
                    if (!"layout/inc_seekbar_with_a_title_and_two_labels_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_seekbar_with_a_title_and_two_labels is invalid. Received: "));
                    }
                    Object ids78 = SeekBarLabelsBindingImpl.viewIds;
                    // Five slots: TextViews 1, 2 and 3, SeekBar 4. SeekBarLabelsBindingImpl
                    // receives them in reverse, 4, 3, 2, 1. After the root, three label fields
                    // have their tags cleared.
                    Object[] bound78 = MapperBindings.mapBindings(view, 5, null, SeekBarLabelsBindingImpl.viewIds);
                    SeekBar seekBar78 = (SeekBar) bound78[4];
                    TextView text78a = (TextView) bound78[3];
                    TextView text78b = (TextView) bound78[2];
                    TextView text78c = (TextView) bound78[1];
                    SeekBarLabelsBindingImpl binding78 = new SeekBarLabelsBindingImpl(null, view, seekBar78, text78a, text78b, text78c);
                    binding78.dirtyFlags = -1L;
                    ((ConstraintLayout) bound78[0]).setTag(null);
                    binding78.firstLabel.setTag(null);
                    binding78.secondLabel.setTag(null);
                    binding78.thirdLabel.setTag(null);
                    MapperBindings.setRootTag(binding78, view);
                    binding78.invalidateAll();
                    return binding78;
                case 79:
                    if (!"layout/inc_storage_management_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_storage_management is invalid. Received: "));
                    }
                    return new ProgressButtonBinding(view);
                case 80:
                    if (!"layout/inc_tts_player_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_tts_player is invalid. Received: "));
                    }
                    return new TtsControlsBinding(view);
                case 81:
                    if (!"layout/inc_two_pages_lb_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for inc_two_pages_lb is invalid. Received: "));
                    }
                    Object ids81 = ScanStatusBinding.sViewsWithIds;
                    // Five slots: Guidelines at 1 and 2, TextViews at 3 and 4. ScanStatusBinding
                    // uses (view, 0, null), so all four are cast only.
                    Object[] bound81 = MapperBindings.mapBindings(view, 5, null, ScanStatusBinding.sViewsWithIds);
                    Guideline guideline81a = (Guideline) bound81[2];
                    TextView text81a = (TextView) bound81[3];
                    TextView text81b = (TextView) bound81[4];
                    Guideline guideline81b = (Guideline) bound81[1];
                    ScanStatusBinding binding81 = new ScanStatusBinding(view, 0, null);
                    binding81.dirtyFlags = -1L;
                    ((ConstraintLayout) bound81[0]).setTag(null);
                    MapperBindings.setRootTag(binding81, view);
                    binding81.invalidateAll();
                    return binding81;
                case 82:
                    if (!"layout/item_action_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_action is invalid. Received: "));
                    }
                    return new ActionButtonBinding(view);
                case 83:
                    if (!"layout/item_banner_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_banner is invalid. Received: "));
                    }
                    return new BannerBinding(view);
                case 84:
                    if (!"layout/item_book_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_book is invalid. Received: "));
                    }
                    return new ItemSelectionBinding(view);
                case 85:
                    if (!"layout/item_book_page_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_book_page is invalid. Received: "));
                    }
                    return new PageItemBinding2(view);
                case 86:
                    if (!"layout/item_book_page_ghost_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_book_page_ghost is invalid. Received: "));
                    }
                    Object ids86 = FrameBinding.sViewsWithIds;
                    // Three slots: FrameLayout root 0, ImageView 1, plain View 2. FrameBinding
                    // receives 2, 0, 1. The binding is stored under the keyed R.id.dataBinding tag
                    // after the frame field's tag is cleared.
                    Object[] bound86 = MapperBindings.mapBindings(view, 3, null, FrameBinding.sViewsWithIds);
                    View view86 = (View) bound86[2];
                    FrameLayout frameLayout86 = (FrameLayout) bound86[0];
                    ImageView image86 = (ImageView) bound86[1];
                    FrameBinding binding86 = new FrameBinding(null, view, view86, frameLayout86, image86);
                    binding86.mDirtyFlags = -1L;
                    binding86.frame.setTag(null);
                    view.setTag(R.id.dataBinding, binding86);
                    binding86.invalidateAll();
                    return binding86;
                case 87:
                    if (!"layout/item_chip_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_chip is invalid. Received: "));
                    }
                    // Two slots and no tables: FrameLayout root 0, MaterialTextView 1. The text
                    // view's tag is cleared before the root's, the reverse of
                    // inc_no_search_results.
                    Object[] bound87 = MapperBindings.mapBindings(view, 2, null, null);
                    MaterialTextView materialText87 = (MaterialTextView) bound87[1];
                    TextBinding binding87 = new TextBinding(null, view, materialText87);
                    binding87.mDirtyFlags = -1L;
                    binding87.textView.setTag(null);
                    FrameLayout frameLayout87 = (FrameLayout) bound87[0];
                    frameLayout87.setTag(null);
                    MapperBindings.setRootTag(binding87, view);
                    binding87.invalidateAll();
                    return binding87;
                case 88:
                    if (!"layout/item_color_tag_section_header_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_color_tag_section_header is invalid. Received: "));
                    }
                    return new SelectableItemBinding2(view);
                case 89:
                    if (!"layout/item_folder_search_result_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_folder_search_result is invalid. Received: "));
                    }
                    return new TextItemBinding(view);
                case 90:
                    if (!"layout/item_folder_select_popup_lb_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_folder_select_popup_lb is invalid. Received: "));
                    }
                    Object ids90 = BoldLabelBinding.viewIds;
                    // Three slots: TextView 1, ImageView 2, ConstraintLayout root 0.
                    // BoldLabelBinding takes the TextView only.
                    Object[] bound90 = MapperBindings.mapBindings(view, 3, null, BoldLabelBinding.viewIds);
                    ImageView image90 = (ImageView) bound90[2];
                    TextView text90 = (TextView) bound90[1];
                    BoldLabelBinding binding90 = new BoldLabelBinding(null, view, text90);
                    binding90.dirtyFlags = -1L;
                    ((ConstraintLayout) bound90[0]).setTag(null);
                    binding90.textView.setTag(null);
                    MapperBindings.setRootTag(binding90, view);
                    binding90.invalidateAll();
                    return binding90;
                case 91:
                    if (!"layout/item_import_image_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_import_image is invalid. Received: "));
                    }
                    Object ids91 = PhotoViewBindingImpl.viewIds;
                    // Two slots: a ViewPagerPhotoView at 1 on a ConstraintLayout root. Like
                    // ButtonPairBindingImpl, PhotoViewBindingImpl keeps its flags in pendingFlags.
                    Object[] bound91 = MapperBindings.mapBindings(view, 2, null, PhotoViewBindingImpl.viewIds);
                    ViewPagerPhotoView photoView91 = (ViewPagerPhotoView) bound91[1];
                    PhotoViewBindingImpl binding91 = new PhotoViewBindingImpl(null, view, photoView91);
                    binding91.pendingFlags = -1L;
                    ((ConstraintLayout) bound91[0]).setTag(null);
                    MapperBindings.setRootTag(binding91, view);
                    binding91.invalidateAll();
                    return binding91;
                case 92:
                    if (!"layout/item_keyword_history_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_keyword_history is invalid. Received: "));
                    }
                    return new SearchKeywordHistoryItemBinding(view);
                case 93:
                    if (!"layout/item_keyword_history_list_footer_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_keyword_history_list_footer is invalid. Received: "));
                    }
                    return new SearchKeywordFooterBinding(view);
                case 94:
                    if (!"layout/item_keyword_history_list_header_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_keyword_history_list_header is invalid. Received: "));
                    }
                    Object ids94 = EmptyBinding.VIEW_IDS;
                    // Two slots: AppCompatTextView 1 on a ConstraintLayout root. EmptyBinding,
                    // whose id table is named VIEW_IDS, takes the (view, 0, null) form.
                    Object[] bound94 = MapperBindings.mapBindings(view, 2, null, EmptyBinding.VIEW_IDS);
                    AppCompatTextView appCompatText94 = (AppCompatTextView) bound94[1];
                    EmptyBinding binding94 = new EmptyBinding(view, 0, null);
                    binding94.dirtyFlags = -1L;
                    ((ConstraintLayout) bound94[0]).setTag(null);
                    MapperBindings.setRootTag(binding94, view);
                    binding94.invalidateAll();
                    return binding94;
                case 95:
                    if (!"layout/item_no_search_results_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_no_search_results is invalid. Received: "));
                    }
                    // TextBinding2 also serves inc_no_search_results (72), with an id table and
                    // three slots. Here no table is passed and two slots are read. Either way, the
                    // same three-argument constructor receives an AppCompatTextView from slot 1.
                    Object[] bound95 = MapperBindings.mapBindings(view, 2, null, null);
                    AppCompatTextView appCompatText95 = (AppCompatTextView) bound95[1];
                    TextBinding2 binding95 = new TextBinding2(null, view, appCompatText95);
                    binding95.dirtyFlags = -1L;
                    binding95.textView.setTag(null);
                    ((ConstraintLayout) bound95[0]).setTag(null);
                    MapperBindings.setRootTag(binding95, view);
                    binding95.invalidateAll();
                    return binding95;
                case 96:
                    if (!"layout/item_ocr_text_search_result_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_ocr_text_search_result is invalid. Received: "));
                    }
                    return new SearchResultItemViewBinding(view);
                case 97:
                    if (!"layout/item_pc_select_popup_lb_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_pc_select_popup_lb is invalid. Received: "));
                    }
                    Object ids97 = StyledTextBinding.viewIdMap;
                    // Three slots: TextView 1, ImageView 2, ConstraintLayout root 0.
                    // StyledTextBinding takes the TextView and reads its table from viewIdMap.
                    Object[] bound97 = MapperBindings.mapBindings(view, 3, null, StyledTextBinding.viewIdMap);
                    ImageView image97 = (ImageView) bound97[2];
                    TextView text97 = (TextView) bound97[1];
                    StyledTextBinding binding97 = new StyledTextBinding(null, view, text97);
                    binding97.mDirtyFlags = -1L;
                    ((ConstraintLayout) bound97[0]).setTag(null);
                    binding97.textView.setTag(null);
                    MapperBindings.setRootTag(binding97, view);
                    binding97.invalidateAll();
                    return binding97;
                case 98:
                    if (!"layout/item_pdf_edit_page_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_pdf_edit_page is invalid. Received: "));
                    }
                    return new PageItemBindingImpl2(view);
                case 99:
                    if (!"layout/item_pdf_export_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_pdf_export is invalid. Received: "));
                    }
                    return new ExportPdfPrepareBinding3(view);
                case 100:
                    if (!"layout/item_preset_0".equals(tag)) {
                        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_preset is invalid. Received: "));
                    }
                    return new PresetColorBinding(view);
                default:
                    // Every index from 51 to 100 has a case above, so this null is returned only
                    // for a value that passes the group test without a matching case.
                    return null;
            }
        }
        // Group 2 spans 101 to 150. Indices of 151 and above give group 3 or more and return null
        // here. Within group 2, a chain of if statements takes the place of a switch.
        if (group != 2) {
            return null;
        }
        // Here the tag test is written positively: a match builds and returns, and the throw after
        // the block runs only on a mismatch. The effect is the same as the negated tests above.
        if (index == 101) {
            if ("layout/item_progress_0".equals(tag)) {
                Object ids101 = ViewTagBinding.sViewsWithIds;
                // Two slots: a ProgressBar at 1 on a ConstraintLayout root. ViewTagBinding uses
                // the (view, 0, null) form.
                Object[] bound101 = MapperBindings.mapBindings(view, 2, null, ViewTagBinding.sViewsWithIds);
                ProgressBar progress101 = (ProgressBar) bound101[1];
                ViewTagBinding binding101 = new ViewTagBinding(view, 0, null);
                binding101.mDirtyFlags = -1L;
                ((ConstraintLayout) bound101[0]).setTag(null);
                MapperBindings.setRootTag(binding101, view);
                binding101.invalidateAll();
                return binding101;
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_progress is invalid. Received: "));
        }
        // Index 102 is the only case kept outside this block. Every other group-2 index is tested
        // inside it, and 102 goes on to the item_recent_pages_fab code at the end of the method.
        if (index != 102) {
            if (index == 103) {
                if (!"layout/item_search_category_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_search_category is invalid. Received: "));
                }
                // This uses the same two-slot, no-table plan and the same TextBinding2 class as
                // item_no_search_results (95).
                Object[] bound103 = MapperBindings.mapBindings(view, 2, null, null);
                AppCompatTextView appCompatText103 = (AppCompatTextView) bound103[1];
                TextBinding2 binding103 = new TextBinding2(null, view, appCompatText103);
                binding103.dirtyFlags = -1L;
                binding103.textView.setTag(null);
                ((ConstraintLayout) bound103[0]).setTag(null);
                MapperBindings.setRootTag(binding103, view);
                binding103.invalidateAll();
                return binding103;
            }
            // item_section_header, item_see_all_search_results (105) and item_share_option (106)
            // each pass only the root, to their own binding classes.
            if (index == 104) {
                if ("layout/item_section_header_0".equals(tag)) {
                    return new SectionHeaderBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_section_header is invalid. Received: "));
            }
            if (index == 105) {
                if ("layout/item_see_all_search_results_0".equals(tag)) {
                    return new PageSelectBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_see_all_search_results is invalid. Received: "));
            }
            if (index == 106) {
                if ("layout/item_share_option_0".equals(tag)) {
                    return new SelectableItemBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_share_option is invalid. Received: "));
            }
            if (index == 107) {
                if (!"layout/item_text_card_0".equals(tag)) {
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_text_card is invalid. Received: "));
                }
                Object ids107 = RoundedTextBinding.sViewsWithIds;
                Object[] bound107 = MapperBindings.mapBindings(view, 3, null, RoundedTextBinding.sViewsWithIds);
                TextView text107a = (TextView) bound107[2];
                RoundedConstraintLayout roundedLayout107 = (RoundedConstraintLayout) bound107[0];
                TextView text107b = (TextView) bound107[1];
                RoundedTextBinding binding107 = new RoundedTextBinding(null, view, text107a, roundedLayout107, text107b);
                binding107.mDirtyFlags = -1L;
                binding107.cardLayout.setTag(null);
                // The keyed setTag replaces v(view) here as well. The root (slot 0) is a
                // RoundedConstraintLayout and is cleared through binding107.cardLayout.
                view.setTag(R.id.dataBinding, binding107);
                binding107.invalidateAll();
                return binding107;
            }
            // Indices 109 to 150 reach this line and return null, because the table stops at 108.
            if (index != 108) {
                return null;
            }
            if ("layout/item_trash_0".equals(tag)) {
                // The trash screen builds its grid cells itself (databinding.ItemTrashBinding);
                // this layout's binding (PageItemBindingImpl, rows of another version) is out.
                return null;
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_trash is invalid. Received: "));
        }
        // The single root is wrapped in a one-element array, so one RecentPagesFabBinding
        // constructor serves both this overload and the View[] overload.
        if ("layout/item_recent_pages_fab_0".equals(tag)) {
            Object ids102 = RecentPagesFabBinding.sViewsWithIds;
            return new RecentPagesFabBinding(new View[]{view});
        }
        throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_recent_pages_fab is invalid. Received: "));
    }

    /**
     * Multi-root entry point. The layout id is looked up the same way, but only
     * item_recent_pages_fab (102) builds a binding. Every other id returns null, even one present
     * in the table, and a missing tag on views[0] throws only for ids that are in the table.
     */
    @Override
    public final ViewDataBinding createBinding(int layoutId, View[] views) {
        // An empty array returns null before views[0] is read, which keeps the index access below
        // in range.
        if (views.length == 0) {
            return null;
        }
        int index = layoutIdToIndex.get(layoutId);
        if (index > 0) {
            // Only the first view's tag is compared; tags on views[1] onward are not read here.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (index == 102) {
                if ("layout/item_recent_pages_fab_0".equals(tag)) {
                    // The whole array goes to the binding, in the caller's order.
                    return new RecentPagesFabBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for item_recent_pages_fab is invalid. Received: "));
            }
        }
        return null;
    }

    /**
     * Maps a layout key string to its resource id through LayoutIdRegistry.layoutIds. The value is
     * cast to Integer and unboxed, and a key with no entry gives 0.
     */
    @Override
    public final int getLayoutId(String str) {
        Integer integer = (Integer) LayoutIdRegistry.layoutIds.get(str);
        if (integer == null) {
            return 0;
        }
        return integer.intValue();
    }

}
