/*
 * Draws size at the stored alpha on each invoke, ignoring the changed flags passed in.
 */
package app.compose

import app.coroutines.Composer
import kotlin.jvm.internal.Lambda

class SizedDrawLambda(val size: ImageSize, val alpha: Float, flags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    this.size.draw(alpha, composer, 519)
  }
}
