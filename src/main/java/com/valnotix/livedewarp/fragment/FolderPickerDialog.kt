package com.valnotix.livedewarp.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.AppDatabase
import app.databinding.FolderPickerBindingBase
import com.valnotix.livedewarp.R
import model.Book

// The folder picker used across the app (save shared images, move pages, import): lists the folders
// and hands the chosen one to the caller's callback; cancelling hands on null.
class FolderPickerDialog : DialogFragment() {

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_ACTION = "KEY_ACTION"
        private const val KEY_EXCLUDED = "KEY_EXCLUDED"
        private const val KEY_SELECTED = "KEY_SELECTED"

        /**
         * Shows the picker titled [title] with the confirm button [action]. [excluded] (the folder
         * the items are in now) is not offered; [selected] is chosen at first. [callback] gets the
         * dialog and the chosen folder, or null when the picker was cancelled.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            action: String,
            excluded: Book? = null,
            selected: Book? = null,
            callback: (FolderPickerDialog, Book?) -> Unit
        ) {
            val dialog = FolderPickerDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_ACTION, action)
                putParcelable(KEY_EXCLUDED, excluded)
                putParcelable(KEY_SELECTED, selected)
            }
            dialog.onFolderPicked = { book -> callback(dialog, book) }
            dialog.show(fragmentManager, "FolderPickerDialog")
        }

        /** Same dialog; [onFolderPicked] hears the folder picked (null when closed without one). */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            action: String,
            excluded: Book? = null,
            selected: Book? = null,
            onFolderPicked: (Book?) -> Unit,
        ) = show(fragmentManager, title, action, excluded, selected) { _: FolderPickerDialog, book: Book? -> onFolderPicked(book) }

        fun showDialog(
            fragmentManager: FragmentManager,
            title: String,
            action: String,
            excluded: Book?,
            selected: Book?,
            callback: (FolderPickerDialog, Book?) -> Unit
        ) = show(fragmentManager, title, action, excluded, selected, callback)
    }

    lateinit var binding: FolderPickerBindingBase

    /** Gets the chosen folder on confirm, null on cancel. */
    @JvmField
    var onFolderPicked: ((Book?) -> Unit)? = null

    /** The folder chosen in the list. */
    @JvmField
    var selectedFolder: Book? = null

    /** DialogFragment's dismissInternal under the name the data binding calls: closes the picker. */
    fun y(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    private var folders: List<Book> = emptyList()
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val excluded: Book? = args.getParcelable(KEY_EXCLUDED)
        @Suppress("DEPRECATION")
        val selected: Book? = args.getParcelable(KEY_SELECTED)
        folders = AppDatabase.get().bookDao().getAllBooks().filter { it.id != excluded?.id }
        selectedFolder = folders.firstOrNull { it.id == selected?.id }
        // The callback cannot outlive a recreation: a restored picker only closes.
        if (savedInstanceState != null && onFolderPicked == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_folder_picker, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setDialog(this)
        val args = requireArguments()
        binding.toolbar.title = args.getString(KEY_TITLE)
        binding.toolbar.setNavigationOnClickListener { cancelPick() }
        binding.confirmButton.text = args.getString(KEY_ACTION)
        binding.confirmButton.isEnabled = selectedFolder != null
        binding.confirmButton.setOnClickListener {
            answered = true
            onFolderPicked?.invoke(selectedFolder)
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = FolderAdapter()
        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelPick()
    }

    private fun cancelPick() {
        if (!answered) {
            answered = true
            onFolderPicked?.invoke(null)
        }
        dismiss()
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderViewHolder>() {
        override fun getItemCount(): Int = folders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
            FolderViewHolder(RadioButton(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minHeight = (48 * parent.resources.displayMetrics.density).toInt()
            })

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
            val folder = folders[position]
            holder.button.text = folder.title
            holder.button.isChecked = folder.id == selectedFolder?.id
            holder.button.setOnClickListener {
                selectedFolder = folder
                binding.confirmButton.isEnabled = true
                notifyDataSetChanged()
            }
        }
    }

    private class FolderViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
}
