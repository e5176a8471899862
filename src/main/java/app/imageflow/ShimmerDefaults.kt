package app.imageflow

/**
 * Both defaults are built once, on first access to this object.
 */
internal object ShimmerDefaults {
    val defaultColors = ShimmerColors()
    val defaultSpacing = DpSpacing()
}
