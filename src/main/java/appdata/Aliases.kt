// appdata.AppDatabase = the app's bookshelf database holder (app.camera.AppDatabase).
package appdata

typealias AppDatabase = app.camera.AppDatabase
