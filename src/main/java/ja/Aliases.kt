// Maps the obfuscated names of Gson's annotations (ja) onto the real API:
// b_2 = JsonAdapter, c_2 = SerializedName.
package ja

typealias b_2 = com.google.gson.annotations.JsonAdapter
typealias c_2 = com.google.gson.annotations.SerializedName
