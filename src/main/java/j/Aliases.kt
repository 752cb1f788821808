// Maps the obfuscated names of appcompat (package j) onto the real API, for Kotlin files:
// m_2 = androidx.appcompat.app.AppCompatActivity, s_2 = androidx.appcompat.app.AppCompatDelegate.
// (Java files can't see typealiases: there, write androidx.appcompat.app.AppCompatActivity / AppCompatDelegate.)
package j

typealias m_2 = androidx.appcompat.app.AppCompatActivity

typealias s_2 = androidx.appcompat.app.AppCompatDelegate
