/*
 * Holds a name paired with an image string, both read-only.
 */
package app.me.ui

class NamedImage(
    val name: String,
    val image: String
)
