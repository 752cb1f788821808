// common.Databases.get(): the app's bookshelf database (app.camera.AppDatabase).
package common

typealias Databases = app.camera.AppDatabase
