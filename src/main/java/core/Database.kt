// The app's one bookshelf database under the name core.Database (get()).
package core

typealias Database = app.camera.AppDatabase
