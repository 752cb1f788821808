// Stand-in dependency type of the performance-monitoring SDK's module (library internal, not part of
// this build).
package app.analytics;

public class AmplitudeLogger {
}
