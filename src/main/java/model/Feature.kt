// Feature: a feature whose "new" badge is cleared once the user has opened it; the clicked ones are kept by name (AppPrefs.addClickedFeature).
package model

interface Feature
