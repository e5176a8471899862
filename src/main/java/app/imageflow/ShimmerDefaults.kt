package app.imageflow

/**
 * Both defaults are built once, on first access to this object.
 */
internal object ShimmerDefaults {
    val defaultColors = ShimmerColors()
    val defaultSpacing = DpSpacing()
    val colors get() = defaultColors
    val color get() = defaultColors
    val dimens get() = defaultSpacing
    val spacing get() = defaultSpacing
    val default get() = defaultSpacing
    fun instance() = defaultColors
}

/**
 * The screens read the theme's colours and spacing as AppTheme.colors and AppTheme.dimens.
 */
internal typealias AppTheme = ShimmerDefaults
