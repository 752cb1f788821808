package com.valnotix.livedewarp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ImageRotator
import app.backup.ImportTrigger
import app.camera.AppDatabase
import app.common.PreferenceStore
import app.databinding.ImportImageBinding
import app.databinding.PhotoViewBinding
import app.db.page.PageDao
import app.sort.SortOrder
import com.bumptech.glide.Glide
import com.valnotix.livedewarp.R
import kotlin.properties.Delegates

/**
 * The import screen's base (ImportImageActivity adds the import itself): the picked images
 * (KEY_URIS) in a pager, their order (sort, stored as KEY_IMPORT_PAGES_SORT), the turn to apply
 * (rotationDegrees, in quarter turns), the import options (viewModel) and the target folder
 * (folderId, -1 until one is chosen; KEY_BOOK_ID). KEY_TRIGGER says where the import started.
 */
abstract class ImportBaseActivity : AppCompatActivity() {

    /** One picked image: its uri, display name and last-modified time (0 when unknown). */
    class UriItem(val uri: Uri, val name: String, val lastModified: Long)

    /** Shows the import progress (0..100). */
    inner class ImportProgress {
        fun i(progress: Int) {
            val binding = binding as? ImportImageBinding ?: return
            runOnUiThread {
                binding.progressBar.isIndeterminate = false
                binding.progressBar.progress = progress
            }
        }
    }

    /** The pager's pages: each picked image, turned by rotationDegrees. */
    inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The pager's list, once attached. */
        lateinit var recyclerView: RecyclerView

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
        }

        override fun getItemCount(): Int = sortedUris.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemBinding = DataBindingUtil.inflate<PhotoViewBinding>(
                LayoutInflater.from(parent.context), R.layout.item_import_image, parent, false
            )
            return ImageRotator(itemBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemBinding = (holder as ImageRotator).binding as PhotoViewBinding
            val photo = itemBinding.photoView
            photo.rotation = 0f
            Glide.with(photo).load(sortedUris[position].uri).into(photo)
            photo.rotation = rotationDegrees.toFloat()
        }
    }

    lateinit var binding: ViewDataBinding
    val viewModel: ImportImageViewModel by viewModels()

    /** The images to import, in the chosen order. */
    var sortedUris: MutableList<UriItem> = mutableListOf()

    /** The chosen order of the images. */
    var sort: SortOrder = SortOrder.LAST_MODIFIED_ASC

    /** The turn applied to every image, in degrees (multiples of 90). */
    var rotationDegrees = 0

    /** The turn applied to the imported images (rotationDegrees). */
    val orientation: Int
        get() = rotationDegrees

    var trigger: ImportTrigger = ImportTrigger.INTERNAL

    /** The folder the images go into; -1 until one is chosen. */
    var folderId: Long by Delegates.notNull()

    val pageDao: PageDao
        get() = AppDatabase.get().pageDao()

    val importProgress = ImportProgress()
    val pageAdapter = PageAdapter()

    /** Orders images by name (natural order, ignoring case), or by time for the date orders. */
    fun comparatorFor(order: SortOrder): Comparator<UriItem> = when (order) {
        SortOrder.FILE_NAME_ASC -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
        SortOrder.FILE_NAME_DESC -> compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.name }
        SortOrder.LAST_MODIFIED_ASC -> compareBy { it.lastModified }
        SortOrder.LAST_MODIFIED_DESC -> compareByDescending { it.lastModified }
    }

    /** Re-sorts the images by [order] (stored for the next import) and redraws the pager. */
    @SuppressLint("NotifyDataSetChanged")
    fun applySort(order: SortOrder) {
        sort = order
        PreferenceStore.getPreferences().edit().putInt("KEY_IMPORT_PAGES_SORT", order.ordinal).apply()
        sortedUris = sortedUris.sortedWith(comparatorFor(order)).toMutableList()
        pageAdapter.notifyDataSetChanged()
    }

    /** An import option's check box changed (listeners.CheckedChangeListener). */
    fun onOptionChecked(button: CompoundButton, checked: Boolean) {
        val binding = binding as? ImportImageBinding ?: return
        when (button) {
            // The box each option's binding shows it in (ImportImageBinding2.executeBindings).
            binding.checkOne -> viewModel.curveCorrection.value = checked
            binding.checkTwo -> viewModel.setColorEnhancement(checked)
            binding.checkAll -> viewModel.setFingerRemoval(checked)
            binding.checkBox -> viewModel.requestPptp(checked, null)
        }
    }

    private fun readItem(uri: Uri): UriItem {
        var name = uri.lastPathSegment ?: uri.toString()
        var modified = 0L
        runCatching {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
                    val modifiedIndex = cursor.getColumnIndex("last_modified")
                    if (modifiedIndex >= 0) modified = cursor.getLong(modifiedIndex)
                    val dateIndex = cursor.getColumnIndex("date_modified")
                    if (modified == 0L && dateIndex >= 0) modified = cursor.getLong(dateIndex) * 1000
                }
            }
        }
        return UriItem(uri, name, modified)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uris = IntentCompat.getParcelableArrayListExtra(intent, KEY_URIS, Uri::class.java).orEmpty()
        folderId = intent.getLongExtra(KEY_BOOK_ID, intent.getLongExtra("KEY_FOLDER_ID", -1L))
        @Suppress("DEPRECATION")
        trigger = intent.getSerializableExtra(KEY_TRIGGER) as? ImportTrigger ?: ImportTrigger.INTERNAL
        val storedSort = PreferenceStore.getPreferences().getInt("KEY_IMPORT_PAGES_SORT", 2)
        sort = SortOrder.values().getOrElse(storedSort) { SortOrder.LAST_MODIFIED_ASC }
        sortedUris = uris.map { readItem(it) }.sortedWith(comparatorFor(sort)).toMutableList()

        val importBinding = DataBindingUtil.setContentView<ImportImageBinding>(this, R.layout.activity_import_image)
        binding = importBinding
        importBinding.lifecycleOwner = this
        importBinding.setActivity(this as? ImportImageActivity)
        importBinding.setViewModel(viewModel)
        importBinding.setMaxCount(sortedUris.size)
        importBinding.setSelectedCount(if (sortedUris.isEmpty()) 0 else 1)
        importBinding.pager.adapter = pageAdapter
        importBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        const val KEY_URIS = "KEY_URIS"
        const val KEY_BOOK_ID = "KEY_BOOK_ID"
        const val KEY_TRIGGER = "KEY_TRIGGER"

        /** Opens [activity] (ImportImageActivity) over [uris], into the folder [bookId] (-1: ask). */
        @JvmStatic
        fun createIntent(context: Context, activity: Class<*>, uris: List<Uri>, bookId: Long, trigger: ImportTrigger): Intent =
            Intent(context, activity)
                .putParcelableArrayListExtra(KEY_URIS, ArrayList(uris))
                .putExtra(KEY_BOOK_ID, bookId)
                .putExtra(KEY_TRIGGER, trigger)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
