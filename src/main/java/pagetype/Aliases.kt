// Names the page state enums go by in the DAO code; they are com.valnotix.elvedex.data.type's.
package pagetype

typealias ColorTag = com.valnotix.elvedex.data.type.ColorTag
typealias HandwritingRemovalState = com.valnotix.elvedex.data.type.HandwritingRemovalState
typealias PptpState = com.valnotix.elvedex.data.type.PptpState
