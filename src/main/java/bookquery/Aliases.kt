// The id-argument bookshelf queries under the name bookquery.BookQueryFunction (app.coroutines3.PageCountFunction).
package bookquery

typealias BookQueryFunction = app.coroutines3.PageCountFunction
