/*
 * Lists the pages about to be exported as a PDF, lets the user drag them into a new order, and
 * lets them edit the PDF name, quality and grayscale setting through a settings dialog. On a fresh
 * start, pages arrive through a parcel file that newIntent writes and onCreate reads back. After
 * recreation, the BookshelfViewModel restores them from the saved bundle instead. The adapter
 * takes its item count from the view model, and a drag helper and a scroll thumb are attached to
 * the page list by hand. A reorder hint goes away once the first move is stored in ScanGuidePrefs.
 */
package com.valnotix.livedewarp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scanner.core.adapter.ItemCounter;
import app.scanner.core.databinding.PdfExportBinding;
import app.scanner.core.dialog.PdfExportDialogFragment;
import app.scanner.core.listener.AdapterNotifyRunnable;
import app.scanner.core.listener.PdfExportListener;
import app.scanner.core.model.PageItem;
import app.scanner.core.model.SortOrder;
import app.scanner.core.util.ScrollThumbController;
import app.scanner.core.util.helper.NavigationClickListener;
import app.scanner.core.util.helper.ParcelFileHelper;
import app.scanner.core.util.helper.PdfFileHelper;
import app.scanner.core.util.prefs.ScanGuidePrefs;
import app.scanner.core.viewmodel.BookshelfViewModel;

import com.valnotix.livedewarp.data.PdfQuality;
import com.valnotix.scanner.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import n.b.k.e;
import n.l.f;
import n.q.e0;
import n.q.m_2;
import n.u.e.t_2;

public final class PdfExportActivity
	extends e
	implements PdfExportDialogFragment.OnSettingsListener {
	
	/**
	 * Created through the provider in onCreate. The adapter's item count, the export dialog's size
	 * total and the scroll observer all read this one instance.
	 */
	public BookshelfViewModel viewModel;
	public PdfExportBinding binding;
	/**
	 * The export settings shown on screen. onCreate sets them to HIGH and colour, and
	 * onSettingsChanged replaces them. fileName stays null until getPdfName or onSettingsChanged
	 * fills it.
	 */
	public boolean grayscale;
	public String fileName;
	public PdfQuality quality;
	
	public ScrollThumbController thumbDecoration;
	
	/**
	 * Only the item count is supplied here. It is read live from the view model on each call, so
	 * it follows pages added after the adapter is set.
	 */
	public final ItemCounter pageAdapter = new ItemCounter() {
		@Override
		public int getItemCount() {
			return viewModel.getItemCount();
		}
	};
	
	/**
	 * Drag helper for reordering pages. Its callback overrides two hooks, and onCreate attaches it
	 * to the page list.
	 */
	public final t_2 itemTouchHelper = new t_2(new t_2.d() {
		@Override
		public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// When a dragged item is released its alpha goes back to 1. The adapter refresh is
			// posted to this thread's looper, so it runs after this callback has returned rather
			// than inside it.
			super.a(recyclerView, viewHolder);
			
			viewHolder.itemView.setAlpha(1.0f);
			new Handler().post(new AdapterNotifyRunnable(pageAdapter));
		}
		
		@Override
		public int a(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
			// The overshoot is replaced by the whole view size with the same sign, and 1000 ms is
			// added to the elapsed time before the base calculation runs. With viewSize 200 and an
			// overshoot of -37 the base gets -200, and a drag held 50 ms counts as 1050 ms; an
			// overshoot of 0 stays 0.
			return super.a(recyclerView, viewSize, (int) Math.signum(viewSizeOutOfBounds) * viewSize, totalSize, msSinceStartScroll + 1000);
		}
	});
	
	public static Intent newIntent(Context context,
	                               ArrayList<PageItem> pages) {
		// Pages are not put in the intent. They go through the helper's shared parcel into
		// pdf_export.dat, which onCreate reads back under the same name, and the parcel is reset
		// after each write and read so the next use starts empty.
		ParcelFileHelper.parcel.writeTypedList(pages);
		ParcelFileHelper.writeToFile(context, "pdf_export.dat");
		ParcelFileHelper.reset();
		return new Intent(context, PdfExportActivity.class);
	}
	
	public void showExportDialog() {
		PdfExportDialogFragment dialog = new PdfExportDialogFragment();
		Bundle bundle = new Bundle();
		// The dialog opens with the current name, quality value and grayscale flag, and its answer
		// comes back through onSettingsChanged.
		bundle.putString("KEY_PDF_NAME", getPdfName());
		bundle.putInt("KEY_PDF_QUALITY", quality.getValue());
		// Adds up the byte lengths of all page files for KEY_PDF_SIZE. An empty list gives 0, and
		// File.length() gives 0 for a file that does not exist, so a missing page adds nothing.
		long fileSize = 0;
		ArrayList<PageItem> items = viewModel.pages;
		boolean b = items.size() != 0;
		if (b) {
			Iterator iterator = items.iterator();
			
			while (iterator.hasNext()) {
				long fileLength = ((PageItem) iterator.next()).getFile().length();
				if (fileLength >= 0) {
					fileSize += fileLength;
				}
			}
		}
		bundle.putLong("KEY_PDF_SIZE", fileSize);
		bundle.putBoolean("KEY_PDF_IS_GRAYSCALE", grayscale);
		dialog.f(bundle);
		dialog.a(this.h(), null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = (PdfExportBinding) f.a(this, R.layout.activity_pdf_export);
		
		binding.setActivity(this);
		binding.a((m_2) this);
		this.a(binding.toolbar);
		binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
		binding.pageList.setAdapter(this.pageAdapter);
		e0 viewModelProvider = new e0(this);
		this.viewModel = viewModelProvider.a(BookshelfViewModel.class);
		
		// A recreated activity takes its pages from the saved bundle; only a fresh start reads the
		// handover file.
		if (savedInstanceState != null) {
			this.viewModel.restoreState(this, savedInstanceState);
		} else {
			ArrayList<PageItem> genericItems = new ArrayList<>();
			ParcelFileHelper.readFromFile(this, "pdf_export.dat");
			ParcelFileHelper.parcel.readTypedList(genericItems, PageItem.CREATOR);
			ParcelFileHelper.reset();
			
			// Without a stored sort order, one is chosen here: PAGE_NUM_ASC when defaultBoolean is
			// true, otherwise OLD_FIRST. A stored order is left as it is.
			boolean flag = SortOrder.Companion.saved(this);
			boolean defaultBoolean = SortOrder.Companion.defaultBoolean(this);
			if (! flag) {
				this.viewModel.setSortOrder(defaultBoolean ? SortOrder.PAGE_NUM_ASC : SortOrder.OLD_FIRST);
			}
			BookshelfViewModel viewModel = this.viewModel;
			// The pages are added straight to the view model's list, so refresh and every
			// registered PagesListener are triggered by hand right after the add.
			viewModel.pages.addAll(genericItems);
			viewModel.refresh();
			Iterator<BookshelfViewModel.PagesListener> iterator = viewModel.listeners.iterator();
			
			while (iterator.hasNext()) {
				BookshelfViewModel.PagesListener pagesListener = iterator.next();
				pagesListener.onPagesChanged();
			}
		}
		this.viewModel.setExportListener(new PdfExportListener(this));
		// Scroll requests posted by the view model move the page list, and null values are
		// skipped.
		this.viewModel.scrollPosition.a(this, integer -> {
			if (integer != null) {
				binding.pageList.scrollToPosition(integer);
			}
		});
		
		binding.setViewModel(this.viewModel);
		
		// Attach the drag helper to the page list
		t_2 itemTouchHelper = this.itemTouchHelper;
		RecyclerView recyclerView = binding.pageList;
		RecyclerView attached = itemTouchHelper.r;
		// Nothing happens when the helper is already on this list. Otherwise it first leaves any
		// earlier list: its listeners are removed, its list p is cleared, its velocity tracker is
		// recycled and its gesture objects are dropped, so it is never registered on two lists.
		if (attached != recyclerView) {
			if (attached != null) {
				attached.removeItemDecoration(itemTouchHelper);
				itemTouchHelper.r.removeOnItemTouchListener(itemTouchHelper.B);
				itemTouchHelper.r.removeOnChildAttachStateChangeListener(itemTouchHelper);
				for (int index = itemTouchHelper.p.size() - 1; index >= 0; index--) {
					t_2.f recoverAnimation = itemTouchHelper.p.get(0);
					itemTouchHelper.m.a(itemTouchHelper.r, recoverAnimation.e);
				}
				itemTouchHelper.p.clear();
				itemTouchHelper.x_2 = null;
				itemTouchHelper.y = -1;
				VelocityTracker velocityTracker = itemTouchHelper.t;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					itemTouchHelper.t = null;
				}
				t_2.e gestureListener = itemTouchHelper.A;
				if (gestureListener != null) {
					gestureListener.f = false;
					itemTouchHelper.A = null;
				}
				if (itemTouchHelper.z != null) {
					itemTouchHelper.z = null;
				}
			}
			itemTouchHelper.r = recyclerView;
			if (recyclerView != null) {
				// The swipe escape velocities come from library dimensions and the touch slop from
				// ViewConfiguration, so thresholds follow the screen density. The helper then
				// registers itself on the new list as decoration, touch listener and child attach
				// listener.
				Resources resources = recyclerView.getResources();
				itemTouchHelper.f = resources.getDimension(n.u.b.item_touch_helper_swipe_escape_velocity);
				itemTouchHelper.g = resources.getDimension(n.u.b.item_touch_helper_swipe_escape_max_velocity);
				itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
				itemTouchHelper.r.addItemDecoration(itemTouchHelper);
				itemTouchHelper.r.addOnItemTouchListener(itemTouchHelper.B);
				itemTouchHelper.r.addOnChildAttachStateChangeListener(itemTouchHelper);
				itemTouchHelper.A = itemTouchHelper.new e();
				itemTouchHelper.z = new n.i.m.c_2(itemTouchHelper.r.getContext(), itemTouchHelper.A);
			}
		}
		
		// requireNonNull throws here if the thumb drawable cannot be loaded. The controller is
		// then wired to the same page list as decoration, touch listener and scroll listener.
		ScrollThumbController thumbController = new ScrollThumbController(
			Objects.requireNonNull(this.getDrawable(R.drawable.ic_scroll_thumb))
		);
		this.thumbDecoration = thumbController;
		thumbController.recyclerView = binding.pageList;
		thumbController.recyclerView.addItemDecoration(thumbController);
		thumbController.recyclerView.addOnItemTouchListener(thumbController);
		thumbController.recyclerView.addOnScrollListener(thumbController.scrollListener);
		// These defaults are applied on every creation, including after recreation, because
		// onSaveInstanceState stores only the view model's state.
		binding.pdfNameText.setText(getPdfName());
		binding.pdfQualityText.setText(R.string.pdf_high);
		this.quality = PdfQuality.HIGH;
		this.grayscale = false;
		
		ScanGuidePrefs prefs = ScanGuidePrefs.instance;
		// The prefs singleton gets its SharedPreferences from whichever caller needs them first;
		// the observer below repeats the same null check.
		if (prefs.preferences == null) {
			prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		}
		// Once the reorder flag is stored, the hint stays hidden on every later visit.
		if (prefs.preferences.getBoolean("KEY_HAS_REORDERED_PAGE", false)) {
			binding.reorderHint.setVisibility(View.GONE);
		}
		
		// Only moves are handled, and only while the hint is visible. The flag is saved at once;
		// 500 ms later the hint turns green with a done icon, and then collapse hides it. Inserts,
		// removals and changes do nothing here.
		this.pageAdapter.a_4.registerObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				if (binding.reorderHint.getVisibility() == View.VISIBLE) {
					ScanGuidePrefs guidePrefs = ScanGuidePrefs.instance;
					if (guidePrefs.preferences == null) {
						guidePrefs.preferences = PreferenceManager.getDefaultSharedPreferences(PdfExportActivity.this);
					}
					guidePrefs.preferences.edit().putBoolean("KEY_HAS_REORDERED_PAGE", true).apply();
					new Handler().postDelayed(() -> {
						binding.reorderHint.setBackgroundColor(n.i.f.a.a
							(PdfExportActivity.this,
								R.color.green_100));
						binding.reorderHint
							.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_done,
								0,
								0,
								0
							);
						collapse(PdfExportActivity.this.binding.reorderHint);
					}, 500);
				}
				
			}
		});
		
	}
	
	public static void collapse(final View view) {
		// The start height is measured once, up front, so a view that has not been measured yet
		// starts at 0 and just disappears at the end.
		final int initialHeight = view.getMeasuredHeight();
		Animation a = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// At the last frame the view is hidden instead of resized. Before that the height
				// falls linearly: 96 px at halfway becomes 96 - 48 = 48.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
					layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}
			
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		
		// Waits one second, then runs 10 ms for each dp of height, with the dp value truncated to
		// an int first. For example, 96 px at density 2 is 48 dp, giving 480 ms.
		a.setStartOffset(1000);
		a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density) * 10
		);
		view.startAnimation(a);
	}
	
	@Override
	public void onSettingsChanged(String name, PdfQuality quality, boolean isGrayscale) {
		if (! v.a.a.a.e.a(name, "pdf")) {
			name = c.c.a.a.a.a(name, ".pdf");
		}
		this.fileName = name;
		this.binding.pdfNameText.setText(getPdfName());
		this.quality = quality;
		TextView textView;
		int resourceIdentifier;
		// The label follows the enum ordinal: 0 maximum, 1 high, 2 medium, 3 low. This switch
		// depends on PdfQuality's declared order; any other ordinal keeps the old label while the
		// field still takes the new quality.
		switch (quality.ordinal()) {
			case 0:
				textView = this.binding.pdfQualityText;
				resourceIdentifier = R.string.pdf_maximum;
				textView.setText(resourceIdentifier);
				break;
			case 1:
				textView = this.binding.pdfQualityText;
				resourceIdentifier = R.string.pdf_high;
				textView.setText(resourceIdentifier);
				break;
			case 2:
				textView = this.binding.pdfQualityText;
				resourceIdentifier = R.string.pdf_medium;
				textView.setText(resourceIdentifier);
				break;
			case 3:
				textView = this.binding.pdfQualityText;
				resourceIdentifier = R.string.pdf_low;
				textView.setText(resourceIdentifier);
				break;
		}
		
		this.grayscale = isGrayscale;
		// The icon mirrors the flag, and showExportDialog passes the flag back to the dialog the
		// next time it opens.
		this.binding.colorModeIcon.setImageResource(isGrayscale ? R.drawable.ic_grayscale_mode : R.drawable.ic_color_mode);
	}
	
	public String getPdfName() {
		// The name is made once and cached in fileName, so repeated calls return the same name
		// until onSettingsChanged replaces it. If PdfFileHelper throws, "example.pdf" is used and
		// cached instead.
		String name = this.fileName;
		if (name == null) {
			try {
				name = PdfFileHelper.createPdfFile(null).getName();
			} catch (IOException e) {
				name = "example.pdf";
				e.printStackTrace();
			}
			this.fileName = name;
		}
		
		return name;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_pdfexport, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item opens the export dialog; every other item goes to the base class.
		if (item.getItemId() == R.id.settings) {
			this.showExportDialog();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the view model's state is saved. onCreate hands it to restoreState and then skips
		// the handover file.
		viewModel.saveState(this, outState);
	}
	
}
