// The camera's scan mode under the name some merged callbacks use (ScanResult = ScanMode: single
// page, two pages, the auto modes, RESCAN).
package app.export

typealias ScanResult = com.valnotix.livedewarp.data.ScanMode
