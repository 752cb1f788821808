/*
 * Shows a single web page in a WebView, with a toolbar title, a refresh action, a progress bar and
 * back navigation through the page history. The URL comes from the intent data. If its host is in
 * the allowed list, it is resolved through Firebase Dynamic Links and the resolved link is loaded.
 * Otherwise it is loaded only when its scheme is http or https. The two client objects are created
 * with the activity but use binding only inside callbacks, and those run after onCreate has set
 * it.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.valnotix.livedewarp.databinding.ActivityWebviewBinding
import com.valnotix.livedewarp.util.view.animateVisibility
import com.valnotix.scanner.R

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebviewBinding
    /**
     * An empty string here means the toolbar shows the page's own title (see onReceivedTitle).
     */
    private var title: String? = null

    companion object {
        fun createIntent(context: Context, url: Uri, title: String): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                data = url
                putExtra("KEY_TITLE", title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or empty extra both become "", which leaves the toolbar free for the page
        // title.
        title = intent.getStringExtra("KEY_TITLE")
            ?.takeIf { it.isNotEmpty() }
            ?: ""

        binding = DataBindingUtil.setContentView<ActivityWebviewBinding>(this, R.layout.activity_webview).also {
            it.toolbar.apply {
                this.title = this@WebViewActivity.title
                inflateMenu(R.menu.menu_webview)
                navigationIcon = c.h.a.c.a.s1(
                    this@WebViewActivity, R.drawable.ic_back, R.color.lb_toolbar_title)
                // The navigation icon closes the screen; it does not step back through the page
                // history.
                setNavigationOnClickListener {
                    finish()
                }
                setOnMenuItemClickListener { item: MenuItem ->
                    when (item.itemId) {
                        R.id.refresh -> binding.webView.reload()
                    }
                    // Returning false reports the item as not consumed, even after a refresh.
                    false
                }
            }
        }

        binding.webView.apply {
            // These properties are declared below but are initialized when the activity is
            // constructed, so they are already set when onCreate runs.
            webViewClient = this@WebViewActivity.webViewClient
            webChromeClient = this@WebViewActivity.chromeClient
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = "UTF-8"
                // A page loaded over https may not pull in http resources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }

        intent.data?.let { url ->
            val allowedHosts = arrayOf("vflatdev.page.link", "elvedex.page.link")
            // A null host is not in the list, so the URL falls through to the scheme check. A null
            // scheme fails both comparisons, so nothing is loaded.
            if (allowedHosts.contains(url.host)) {
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener {
                    // A null dynamic link result leaves the WebView empty.
                    it?.run {
                        binding.webView.loadUrl(link.toString())
                    }
                }
            } else if (url.scheme.equals("https", true) || url.scheme.equals("http", true)) {
                binding.webView.loadUrl(url.toString())
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    isEnabled = true
                } else {
                    // The callback is turned off before the back press is dispatched again, so the
                    // dispatcher goes past it to the default handling, which finishes the
                    // activity. Dispatching while it is still on would call this method again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Alpha and visibility are restored so the bar shows again after the previous page hid
            // it at 100%.
            binding.progress.apply {
                alpha = 1F
                progress = 0
                visibility = View.VISIBLE
            }
        }

        // Every navigation is loaded in this WebView, and true is returned because loadUrl has
        // already been called. For example, tapping a link keeps the user on this screen.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url.orEmpty())
            return true
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onCloseWindow(window: WebView) {
            finish()
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.progress.progress = newProgress
            // Once progress reaches 100, the bar is hidden with animateVisibility over 500.
            if (newProgress == 100) {
                binding.progress.animateVisibility(false, 500)
                binding.webView.loadUrl("javascript:")
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            // The page title is used only when the intent gave no title. A non-empty title from
            // the intent always wins.
            binding.toolbar.title =
                if (this@WebViewActivity.title.isNullOrEmpty()) title else this@WebViewActivity.title
        }
    }

}
