/*
 * Holds a label's style already parsed. Scales default to 1, widths and shadow offsets to 0 and
 * wrap to false, while colours and alignments stay as text.
 */
package style

/** The style attributes of a label in a layout, parsed (ActorBuilder.applyFontStyle applies them). */
class LabelStyleData {
    var color: String? = null
    var scaleX = 1f
    var scaleY = 1f
    var outlineColor: String? = null
    var outlineWidth = 0f
    var shadowX = 0f
    var shadowY = 0f
    var shadowColor: String? = null
    var shadowOption: String? = null
    var fontOutlineWidth = 0f
    var wrap = false
    var labelAlign: String? = null
    var lineAlign: String? = null
}
