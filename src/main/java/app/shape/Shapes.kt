package app.shape

import geometry.Shape

/**
 * @property extraSmall The shape used for extra small components.
 * @property small The shape used for small components.
 * @property medium The shape used for medium components.
 * @property large The shape used for large components.
 * @property extraLarge The shape used for extra large components.
 */
data class Shapes(
    val extraSmall: Shape = ShapeDefaults.ExtraSmall,
    val small: Shape = ShapeDefaults.Small,
    val medium: Shape = ShapeDefaults.Medium,
    val large: Shape = ShapeDefaults.Large,
    val extraLarge: Shape = ShapeDefaults.ExtraLarge
)
