// pages.PageVariant: whether a page's image is the original or a cleaned one
// (com.valnotix.elvedex.data.type.HandwritingRemovalState; ORIGINAL = as scanned).
package pages

typealias PageVariant = com.valnotix.elvedex.data.type.HandwritingRemovalState
