// Whether the camera-lens setting can be chosen on this device (the stored lens recommendation,
// model.LensRecommendation, seen by the settings screen).
package app.camera

typealias LensSelectability = model.LensRecommendation
