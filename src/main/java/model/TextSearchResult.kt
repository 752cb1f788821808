// model.TextSearchResult: a text-search hit (lb.OcrTextResult).
package model

typealias TextSearchResult = lb.OcrTextResult
