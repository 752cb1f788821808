package lb

/** One text-search hit: the page, its folder and the line that matched (app.search.SearchCallbacks). */
typealias OcrTextResult = app.search.SearchCallbacks

/** The page the result shows. */
val app.search.SearchCallbacks.pageData: com.valnotix.elvedex.data.db.bookshelf.entity.Page
    get() = page
