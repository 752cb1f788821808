// Missing screen written from CustomerCenterActivity's "Feedback" entry: lists the kinds of feedback; the chosen
// kind opens the feedback form with that kind selected.
package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.livedewarp.R

class ChooseFeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.feedback_title)
        // Same order as the form's kind pictures (0 to 2).
        val kinds = listOf(
            getString(R.string.feedback_kind_problem),
            getString(R.string.feedback_kind_idea),
            getString(R.string.feedback_kind_other),
        )
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, kinds)
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(
                FeedbackMainActivity.createIntent(this, null).putExtra(FeedbackMainActivity.KEY_FEEDBACK_TYPE, position)
            )
            finish()
        }
        setContentView(list)
    }
}
