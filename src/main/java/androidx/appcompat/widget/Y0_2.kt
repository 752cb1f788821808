// Maps the obfuscated name androidx.appcompat.widget.Y0_2 onto Toolbar.OnMenuItemClickListener.
@file:Suppress("ClassName")

package androidx.appcompat.widget

typealias Y0_2 = Toolbar.OnMenuItemClickListener
