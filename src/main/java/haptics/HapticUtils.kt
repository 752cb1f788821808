// Short vibrations under the name PinActivity uses: the same class as haptics.Haptics.
package haptics

typealias HapticUtils = Haptics
