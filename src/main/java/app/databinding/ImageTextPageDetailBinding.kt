/*
 * Binds the OCR detail panel of an image-text page to its fragment and the current OCR error code.
 * While no code is set, it shows a progress bar; once a code arrives, it shows an error block with
 * that code's text pair instead. Setters only flag bits in mDirtyFlags and request a rebind, and
 * executeBindings clears the bits under the lock and recomputes visibility and texts from the
 * code's switch-map index. Five click listeners created in init forward action ids 1 to 5 to
 * onAction, which uses the fragment for error clicks, copying the code, the error action,
 * ChannelTalkBoot.open and a dialog over pages in the error state.
 */
package app.databinding

import androidx.databinding.DataBindingComponent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.actions2.DialogClickHandler
import app.bridge2.ErrorCodeSwitchMap
import app.camera.AppDatabase
import app.dialog2.ThemedDialogBuilder
import app.listener.DispatchingClickListener
import listeners.ViewActionHandler
import app.ocr.OcrErrorCode
import app.readonly.ImmutableList
import app.view.UiUtils
import app.databinding.CheckBoxBinding as ImageTextPageDetailErrorCodeTypeDialogBinding
import app.databinding.ImageTextPageDetailBindingBase as ImageTextPageDetailFragmentBinding
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.system.ChannelTalkBoot
import com.valnotix.elvedex.data.type.OcrState
import kotlin.NoWhenBranchMatchedException

/**
 * mapBindings fills 10 slots with no includes and no id lookups, so every view is reached by its
 * tag index.
 */
class ImageTextPageDetailBinding private constructor(
    root: View,
    bindings: Array<Any?>,
) : ViewDataBinding(null as DataBindingComponent?, root, 0), ViewActionHandler {
    var mFragment: ImageTextPageDetailFragment? = null
    /**
     * A null value means no result yet: the progress bar is shown and the error block is hidden.
     */
    var mOcrState: OcrErrorCode? = null
    val mboundView9: TextView
    val mboundView7: TextView
    val mboundView8: TextView
    val mboundView3: LinearLayout

    // Bit 0: fragment, bit 1: OCR error code, bit 2: click listeners
    var mDirtyFlags: Long = -1
    val mboundView0: LinearLayout
    val mboundView1: ProgressBar
    val mboundView2: LinearLayout
    val mboundView4: TextView
    val mboundView5: TextView
    val mboundView6: TextView
    /**
     * Action ids are 1 for the root (mCallback6), 2 for view 3, 3 for view 7, 4 for view 8 and 5
     * for view 9.
     */
    val mCallback2: DispatchingClickListener
    val mCallback3: DispatchingClickListener
    val mCallback4: DispatchingClickListener
    val mCallback5: DispatchingClickListener
    val mCallback6: DispatchingClickListener

    constructor(root: View) : this(root, mapBindings(null, root, 10, null, null))

    /**
     * Bit 0x1 feeds only the 0x7 mask, because the fragment only decides whether view 8 may be
     * shown.
     */
    fun setFragment(Fragment: ImageTextPageDetailFragment?) {
        mFragment = Fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Bit 0x2 feeds both masks, so a new code refreshes the texts, the progress bar and the
     * visibility of view 8.
     */
    fun setOcrState(OcrState: OcrErrorCode?) {
        mOcrState = OcrState
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(53)
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        val jp_area: Int
        val jp_area4: Int
        val copyErrorCodeText: String?
        val visibilityError1: Boolean
        val visibilityProgressBar1: Boolean
        val visibilityError: Boolean
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // The bits are cleared inside the lock, so a setter that runs during this pass flags
            // another rebind instead of being lost.
            mDirtyFlags = 0
        }
        val Fragment = mFragment
        val OcrState = mOcrState
        if ((dirtyFlags and 0x7L) != 0L) {
            // The fragment's own error-code mapping decides whether the extra action is shown
            visibilityError = if (Fragment != null) {
                // A null state is mapped to -1 before indexing, so ordinal is never read on null.
                // For example, a null state gives -1, which is not in 1..5, so view 8 is hidden.
                val fragmentErrorCodeSwitchMap: Int = if (OcrState == null) -1 else
                    ErrorCodeSwitchMap.`$SwitchMap$app$ocr$OcrErrorCode`[OcrState.ordinal]
                fragmentErrorCodeSwitchMap == 1 || fragmentErrorCodeSwitchMap == 2 ||
                    fragmentErrorCodeSwitchMap == 3 || fragmentErrorCodeSwitchMap == 4 ||
                    fragmentErrorCodeSwitchMap == 5
            } else {
                false
            }
        } else {
            visibilityError = false
        }
        // This runs when the code changes or on setup; in both cases the texts and visibility are
        // rebuilt from mOcrState.
        if ((dirtyFlags and 0x6L) != 0L) {
            val errorCodeText = ImmutableList.toErrorCodeString(OcrState)
            val ocrErrorCodeSwitchMap: Int = if (OcrState == null) -1 else
                ErrorCodeSwitchMap.`$SwitchMap$app$ocr$OcrErrorCode`[OcrState.ordinal]
            // Each index selects a pair of string resources: jp_area goes to view 6 and jp_area4
            // to view 5. A null state (-1) shares its pair with index 24. Any index without a
            // branch throws, so a new OcrErrorCode value needs an entry here.
            when (ocrErrorCodeSwitchMap) {
                -1, 24 -> {
                    jp_area = 2132018275
                    jp_area4 = 2132018276
                }

                1 -> {
                    jp_area = 2132018295
                    jp_area4 = 2132018296
                }

                2 -> {
                    jp_area = 2132018257
                    jp_area4 = 2132018258
                }

                3 -> {
                    jp_area = 2132018267
                    jp_area4 = 2132018268
                }

                4 -> {
                    jp_area = 2132018263
                    jp_area4 = 2132018264
                }

                5 -> {
                    jp_area = 2132018301
                    jp_area4 = 2132018302
                }

                6 -> {
                    jp_area = 2132018290
                    jp_area4 = 2132018291
                }

                7 -> {
                    jp_area = 2132018286
                    jp_area4 = 2132018287
                }

                8 -> {
                    jp_area = 2132018259
                    jp_area4 = 2132018260
                }

                9 -> {
                    jp_area = 2132018280
                    jp_area4 = 2132018281
                }

                10 -> {
                    jp_area = 2132018273
                    jp_area4 = 2132018274
                }

                11 -> {
                    jp_area = 2132018261
                    jp_area4 = 2132018262
                }

                12 -> {
                    jp_area = 2132018269
                    jp_area4 = 2132018270
                }

                13 -> {
                    jp_area = 2132018282
                    jp_area4 = 2132018283
                }

                14 -> {
                    jp_area = 2132018293
                    jp_area4 = 2132018294
                }

                15 -> {
                    jp_area = 2132018249
                    jp_area4 = 2132018250
                }

                16 -> {
                    jp_area = 2132018251
                    jp_area4 = 2132018252
                }

                17 -> {
                    jp_area = 2132018288
                    jp_area4 = 2132018289
                }

                18 -> {
                    jp_area = 2132018284
                    jp_area4 = 2132018285
                }

                19 -> {
                    jp_area = 2132018265
                    jp_area4 = 2132018266
                }

                20 -> {
                    jp_area = 2132018278
                    jp_area4 = 2132018279
                }

                21 -> {
                    jp_area = 2132018299
                    jp_area4 = 2132018300
                }

                22 -> {
                    jp_area = 2132018271
                    jp_area4 = 2132018272
                }

                23 -> {
                    jp_area = 2132018297
                    jp_area4 = 2132018298
                }

                25 -> {
                    jp_area = 2132018255
                    jp_area4 = 2132018256
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // Exactly one of the progress bar and the error block is visible: the progress bar
            // while the state is null, and the error block otherwise.
            visibilityProgressBar1 = OcrState == null
            visibilityError1 = OcrState != null
            // The error-code text is formatted into a resource string for view 4.
            copyErrorCodeText =
                mboundView4.resources.getString(2132018253, errorCodeText)
        } else {
            visibilityProgressBar1 = false
            visibilityError1 = false
            copyErrorCodeText = null
            // These placeholder values are never applied, because the writes that use them are
            // guarded by the same 0x6 mask.
            jp_area = 0
            jp_area4 = 0
        }
        // Bit 0x4 is set only by invalidateAll, so the five listeners are attached once.
        if ((dirtyFlags and 0x4L) != 0L) {
            mboundView9.setOnClickListener(mCallback5)
            mboundView7.setOnClickListener(mCallback3)
            mboundView8.setOnClickListener(mCallback4)
            mboundView3.setOnClickListener(mCallback2)
            mboundView0.setOnClickListener(mCallback6)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            UiUtils.setVisible(
                mboundView8,
                visibilityError
            )
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            UiUtils.setVisible(
                mboundView1,
                visibilityProgressBar1
            )
            UiUtils.setVisible(
                mboundView2,
                visibilityError1
            )
            TextViewBindingAdapter.setText(
                mboundView4,
                copyErrorCodeText
            )
            // Both calls pass resource ids, so TextView resolves the strings itself.
            mboundView5.setText(jp_area4)
            mboundView6.setText(jp_area)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // No child bindings exist, so the dirty bits alone decide whether work is pending.
            return mDirtyFlags != 0L
        }
    }

    override fun onAction(viewActionId: Int, sourceView: View) {
        val fragment: ImageTextPageDetailFragment?
        when (viewActionId) {
            1 -> {
                fragment = mFragment
                if (fragment != null) {
                    fragment.onErrorViewClick()
                }
            }

            2 -> {
                fragment = mFragment
                if (fragment != null) {
                    // The code is read from the fragment's own binding, not from mOcrState here. A
                    // null code falls back to HAS_NO_OCR_ERROR_CODE, which is then used as both
                    // the clip label and the clip text before a short toast confirms the copy.
                    val clipboardManager =
                        fragment.requireContext().getSystemService("clipboard") as ClipboardManager
                    val errorCode = ImmutableList.toErrorCodeString(
                        fragment.binding<ImageTextPageDetailFragmentBinding>().mOcrState
                            ?: OcrErrorCode.HAS_NO_OCR_ERROR_CODE
                    )
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(errorCode, errorCode))
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(2132018254, errorCode),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                fragment = mFragment
                if (fragment != null) {
                    fragment.onErrorActionClick()
                }
            }

            4 -> {
                fragment = mFragment
                if (fragment != null) {
                    val activity = fragment.requireActivity()
                    ChannelTalkBoot.open(activity)
                }
            }

            5 -> {
                fragment = mFragment
                if (fragment != null) {
                    // The dialog layout is inflated without a parent and shows the count of pages
                    // whose OcrState is ERROR. The positive button hands both the dialog binding
                    // and the fragment to DialogClickHandler; the negative button has no listener
                    // and only closes the dialog.
                    val alertDialogBinding =
                        DataBindingUtil.inflate<ImageTextPageDetailErrorCodeTypeDialogBinding>(
                            fragment.layoutInflater,
                            2131558651,
                            null,
                            false
                        )
                    alertDialogBinding.setECount(
                        AppDatabase.getInstance().pageDao().getPagesByOcrState(OcrState.ERROR).size
                    )
                    val context = fragment.requireContext()
                    ThemedDialogBuilder(context)
                        .setTitle(2132017996)
                        .setView(alertDialogBinding.root)
                        .setPositiveButton(2132017992, DialogClickHandler(2, alertDialogBinding, fragment))
                        .setNegativeButton(2132017303, null as DialogInterface.OnClickListener?)
                        .show()
                }
            }
        }
    }

    /**
     * Id 28 carries the fragment and id 53 the OCR state; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            28 -> {
                this.setFragment(value as ImageTextPageDetailFragment?)
                return true
            }

            53 -> {
                this.setOcrState(value as OcrErrorCode?)
                return true
            }

            else -> return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is in both masks, so setting only this bit recomputes every view and
            // attaches the listeners again.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, ref: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so there is no field change to react to.
        return false
    }

    /**
     * Views are cast and stripped of their binding tags first, then the listeners are built, and
     * invalidateAll runs last so the first rebind finds every field assigned.
     */
    init {
        mboundView9 = bindings[9] as TextView
        mboundView7 = bindings[7] as TextView
        mboundView8 = bindings[8] as TextView
        mboundView3 = bindings[3] as LinearLayout
        mboundView9.setTag(null)
        mboundView7.setTag(null)
        mboundView8.setTag(null)
        mboundView3.setTag(null)
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ProgressBar
        mboundView1.setTag(null)
        mboundView2 = bindings[2] as LinearLayout
        mboundView2.setTag(null)
        mboundView4 = bindings[4] as TextView
        mboundView4.setTag(null)
        mboundView5 = bindings[5] as TextView
        mboundView5.setTag(null)
        mboundView6 = bindings[6] as TextView
        mboundView6.setTag(null)
        setRootTag(root)

        // listeners
        mCallback2 = DispatchingClickListener(this, 2, 4)
        mCallback4 = DispatchingClickListener(this, 4, 4)
        mCallback3 = DispatchingClickListener(this, 3, 4)
        mCallback5 = DispatchingClickListener(this, 5, 4)
        mCallback6 = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }
}
