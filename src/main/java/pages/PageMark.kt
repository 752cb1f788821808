// pages.PageMark: a page's colour tag (com.valnotix.elvedex.data.type.ColorTag; NONE = no mark).
package pages

typealias PageMark = com.valnotix.elvedex.data.type.ColorTag
