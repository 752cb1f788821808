package Ia

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.valnotix.livedewarp.activity.SearchActivity

/** The search field's focus: the keyboard follows it. */
class InputFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) E8.KeyboardUtils.showKeyboard(v) else E8.KeyboardUtils.hideKeyboard(v)
    }
}

/** The search field's keys (kind 0): Enter searches for the text at once and closes the keyboard. */
class InputKeyListener(val activity: SearchActivity, val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_UP) return false
        val text = (v as? TextView)?.text?.toString()?.trim().orEmpty()
        activity.viewModel.searchText.value = text
        activity.viewModel.query.value = text
        E8.KeyboardUtils.hideKeyboard(v)
        return true
    }
}
