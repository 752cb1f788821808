// database.DatabaseProvider.get(): the app's bookshelf database (app.camera.AppDatabase).
package database

typealias DatabaseProvider = app.camera.AppDatabase
