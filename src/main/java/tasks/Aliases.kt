// Names the tasks package uses: InvalidationObserver = Room's InvalidationTracker.Observer;
// PageRepository = the app's page repository (com.valnotix.livedewarp.data.PageRepository).
package tasks

typealias InvalidationObserver = androidx.room.InvalidationTracker.Observer

typealias PageRepository = com.valnotix.livedewarp.data.PageRepository
