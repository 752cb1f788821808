// Maps the obfuscated name app.backpress.l onto android.content.Context.
package app.backpress

typealias l = android.content.Context
