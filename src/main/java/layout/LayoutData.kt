/*
 * Plain holders for one layout file's tags. Each attribute lands in a same-named nullable string
 * and stays null when the tag omits it. Subclasses inherit their parent's attributes, so a text
 * tag accepts every label key as well. @JvmField makes each one a public Java field without
 * getters.
 */
package layout

/*
 * The elements of a layout file, one class per tag: <Image> is ImageData, <NinePatchSlider> is
 * NinePatchSliderData, and so on. Every attribute is kept as written and parsed where it is used
 * (ActorBuilder). The open classes only share attributes between tags.
 */

open class ElementData {
    /**
     * Like every field here, name is raw text; nothing in these classes checks or converts it, so
     * a bad value only shows up where it is read.
     */
    @JvmField var name: String? = null
    @JvmField var width: String? = null
    @JvmField var height: String? = null
    @JvmField var x: String? = null
    @JvmField var y: String? = null
    @JvmField var visible: String? = null
    @JvmField var scale: String? = null
    @JvmField var rotation: String? = null
    @JvmField var origin: String? = null
    @JvmField var touchable: String? = null
    @JvmField var actions: String? = null

    /**
     * Returns the raw scale string, unparsed, just as reading the field would.
     */
    fun scale(): String? = scale
}

open class GroupBaseData : ElementData() {
    @JvmField var transform: String? = null
    /**
     * Null when the tag has no children. Entries keep their concrete subclass, so nested groups
     * and every other element share one list and are told apart by type.
     */
    @JvmField var children: ArrayList<ElementData>? = null
}

/**
 * ContainerData and GroupData add no fields; only the class tells the two tags apart.
 */
class ContainerData : GroupBaseData()
class GroupData : GroupBaseData()

open class ImageBaseData : ElementData() {
    @JvmField var image: String? = null
    @JvmField var flipX: String? = null
    @JvmField var flipY: String? = null
    /**
     * The four split sides are separate strings. ImageBaseData, TextBaseData and NinePatchBaseData
     * each declare their own copies rather than sharing them.
     */
    @JvmField var splitLeft: String? = null
    @JvmField var splitTop: String? = null
    @JvmField var splitRight: String? = null
    @JvmField var splitBottom: String? = null
    @JvmField var global: String? = null
    @JvmField var color: String? = null
}

/**
 * These three image tags carry the same attributes; only the class differs.
 */
class ImageData : ImageBaseData()
class ImageAltData : ImageBaseData()
class ImageBorderData : ImageBaseData()
class ImageButtonData : ImageBaseData() {
    /**
     * The only image tag with transform, declared here because ImageBaseData does not extend
     * GroupBaseData.
     */
    @JvmField var transform: String? = null
}

open class LabelBaseData : ElementData() {
    @JvmField var font: String? = null
    @JvmField var text: String? = null
    @JvmField var fontColor: String? = null
    /**
     * scaleX and scaleY are kept apart from the inherited scale, so one tag may carry both.
     */
    @JvmField var scaleX: String? = null
    @JvmField var scaleY: String? = null
    @JvmField var outlineColor: String? = null
    @JvmField var outlineWidth: String? = null
    @JvmField var shadowX: String? = null
    @JvmField var shadowY: String? = null
    @JvmField var shadowColor: String? = null
    @JvmField var shadowOption: String? = null
    @JvmField var fontOutlineWidth: String? = null
    @JvmField var wrap: String? = null
    @JvmField var labelAlign: String? = null
    @JvmField var lineAlign: String? = null
}

/**
 * Three label tags with one shared attribute set, told apart only by class.
 */
class FntLabelData : LabelBaseData()
class LabelData : LabelBaseData()
class LocalizedLabelData : LabelBaseData()

/** A label on an image (a LabelButton). */
open class TextBaseData : LabelBaseData() {
    @JvmField var image: String? = null
    @JvmField var splitLeft: String? = null
    @JvmField var splitTop: String? = null
    @JvmField var splitRight: String? = null
    @JvmField var splitBottom: String? = null
    @JvmField var global: String? = null
    @JvmField var transform: String? = null
    @JvmField var padLeft: String? = null
    @JvmField var padTop: String? = null
    @JvmField var padRight: String? = null
    @JvmField var padBottom: String? = null
    /**
     * Kept beside the inherited fontColor; the two are separate attributes.
     */
    @JvmField var color: String? = null
}

class TextData : TextBaseData()
class TextLabelData : TextBaseData()
class LocalizedTextData : TextBaseData()

/** A label on an image, with an icon (a TextButton). */
open class IconTextData : TextBaseData() {
    /**
     * The icon's name and its own position and size, on top of every text attribute.
     */
    @JvmField var icon: String? = null
    @JvmField var iconX: String? = null
    @JvmField var iconY: String? = null
    @JvmField var iconWidth: String? = null
    @JvmField var iconHeight: String? = null
}

class FntButtonData : IconTextData()
class TextButtonData : IconTextData()
class LocalizedButtonData : IconTextData()

/**
 * Shares its simple name with graphics.ParticleData, so code that uses both must qualify one of
 * them.
 */
class ParticleData : ElementData() {
    @JvmField var effect: String? = null
    @JvmField var effectScale: String? = null
}

class AnimationData : ElementData() {
    @JvmField var animation: String? = null
    @JvmField var loop: String? = null
    @JvmField var flipX: String? = null
    @JvmField var flipY: String? = null
}

/** A spine actor. */
class ButtonData : ElementData() {
    @JvmField var spine: String? = null
    @JvmField var spineScale: String? = null
    @JvmField var premultipliedAlpha: String? = null
    @JvmField var shareAtlas: String? = null
    @JvmField var animation: String? = null
    @JvmField var loop: String? = null
    @JvmField var skin: String? = null
}

/**
 * Shared by progress bars and sliders, and by the nine-patch variants through NinePatchBaseData.
 */
open class ProgressBaseData : ElementData() {
    @JvmField var emptyImage: String? = null
    @JvmField var fillImage: String? = null
    @JvmField var barScale: String? = null
    @JvmField var value: String? = null
    @JvmField var progressType: String? = null
    @JvmField var fillColor: String? = null
    @JvmField var backColor: String? = null
}

class ProgressBarData : ProgressBaseData()
class SliderData : ProgressBaseData()

/**
 * Adds the four split sides to every progress attribute.
 */
open class NinePatchBaseData : ProgressBaseData() {
    @JvmField var splitLeft: String? = null
    @JvmField var splitTop: String? = null
    @JvmField var splitRight: String? = null
    @JvmField var splitBottom: String? = null
}

class NinePatchProgressData : NinePatchBaseData()
class NinePatchSliderData : NinePatchBaseData()
