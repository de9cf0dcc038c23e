/*
 * Turns parsed layout data objects into libGDX scene2d actors. buildActor picks a branch by the
 * concrete ElementData subtype and builds containers recursively, with each new group as the
 * parent of its children. It hands progress bars, sliders and icon buttons to the build helpers
 * further down. Each branch reads string attributes and falls back to a default when
 * GameFacade.hasText rejects them. It takes drawables, fonts, particles, animations and spine
 * nodes from GameContext.getInstance(). Every built actor then passes through
 * applyCommonAttributes, and every text actor gathers its look in a LabelStyleData that
 * applyFontStyle copies onto the label.
 */
package game.factory

import app.anim.AppUtils
import app.util.ActorLayout
import assets.ButtonClickListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar
import com.lorrolix.common.scene2d.ui.actors.FntLabel
import app.core.GameContext
import app.text.GlyphFont
import kotlin.jvm.internal.GameFacade
import actors.ContainerGroup
import actors.GroupActor
import actors.ImageProgress
import app.ui.widget.ImageSlider
import app.ui.widget.LabelButton
import actors.NinePatchProgress
import app.ui.widget.NinePatchSlider
import actors.StyledLabel
import app.ui.widget.TextButton
import layout.AnimationData
import layout.ButtonData
import layout.ContainerData
import layout.ElementData
import layout.FntButtonData
import layout.FntLabelData
import layout.GroupData
import layout.ImageAltData
import layout.ImageBorderData
import layout.ImageButtonData
import layout.ImageData
import layout.LabelData
import layout.LocalizedButtonData
import layout.LocalizedLabelData
import layout.LocalizedTextData
import layout.NinePatchProgressData
import layout.NinePatchSliderData
import layout.ParticleData
import layout.ProgressBarData
import layout.SliderData
import layout.TextButtonData
import layout.TextData
import layout.TextLabelData
import style.LabelStyleData
import app.text.Strings

/**
 * Class for creating actors from data objects.
 */
object ActorBuilder {

    /**
     * Returns a configured actor, or null when the element matches none of the branches. The
     * parent is used only by applyCommonAttributes, to center an actor that has no x or y. The
     * caller adds the result to a group, except for container children, which are added here. The
     * first matching is check wins, so if one data class extends another, moving branches can
     * change which actor is built.
     */
    fun buildActor(element: ElementData, parent: Group?): Actor? {
        return when (element) {
            is ContainerData -> {
                // The group gets its own size and position before any child is built. Children
                // without x or y are therefore centered against the group's applied width and
                // height. Moving this call after the loop would center them against the group's
                // size before its attributes were set.
                val group = ContainerGroup()
                applyCommonAttributes(element, group, parent)
                // Groups default to transform on when the text is absent. Any text other than
                // "true" (case ignored) turns it off. The button branches below default to off
                // instead.
                group.isTransform = if (GameFacade.hasText(element.transform)) element.transform!!.toBoolean() else true
                // children must be non-null or the !! throws. Each child is cast to ElementData
                // and built with this group as its parent, so nesting recurses to any depth.
                for (child in element.children!!) {
                    group.addActor(buildActor(child as ElementData, group))
                }
                group
            }
            is GroupData -> {
                // Same steps as the container branch, but with a GroupActor. Attributes are again
                // applied before the children so that their centering uses the group's size.
                val group = GroupActor()
                applyCommonAttributes(element, group, parent)
                group.isTransform = if (GameFacade.hasText(element.transform)) element.transform!!.toBoolean() else true
                for (child in element.children!!) {
                    group.addActor(buildActor(child as ElementData, group))
                }
                group
            }
            is ImageData -> {
                // Flip flags take "true" in any case. Null, empty or any other text means no flip.
                val flipX = element.flipX?.toBoolean() ?: false
                val flipY = element.flipY?.toBoolean() ?: false
                // Split insets are parsed with toInt, so non-numeric text throws
                // NumberFormatException, and text rejected by GameFacade.hasText gives 0. Example:
                // splitLeft "12" with the other three absent gives 12, 0, 0, 0. Since 12 is
                // positive, that selects the nine-patch branch unless global is "true".
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
                // global is true only for the text "true" in any case. Absent or other text goes
                // on to the split and path checks.
                val isGlobal = element.global?.toBoolean() ?: false
                // Drawables are chosen in this order. Global wins over everything. Any positive
                // split then selects a nine-patch. Next comes an absolute .png or .jpg path, for
                // plain images only. Last is a plain drawable. Negative splits count as absent for
                // this choice but are still passed to getGlobalDrawable.
                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else if (element.image != null && element.image!!.startsWith("/") && (element.image!!.endsWith(".png") || element.image!!.endsWith(".jpg"))) {
                    // A path starting with "/" and ending in ".png" or ".jpg" is loaded as a new
                    // Texture from the file on every build, outside the asset lookups. Flips and
                    // splits are not applied on this path. The suffix test is case-sensitive, so
                    // ".PNG" falls through to getDrawable.
                    SpriteDrawable(Sprite(Texture(Gdx.files.absolute(element.image!!))))
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, flipX, flipY)
                }
                val image = Image(drawable)
                // The tint is set on the Image itself. applyCommonAttributes does not touch color,
                // so the order of these two calls does not matter.
                element.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(element, image, parent)
                image
            }
            is ImageAltData -> {
                // Builds the same Image as the ImageData branch with one difference: absolute .png
                // or .jpg paths get no special handling and go to getDrawable like any other name.
                val flipX = element.flipX?.toBoolean() ?: false
                val flipY = element.flipY?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
                val isGlobal = element.global?.toBoolean() ?: false
                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, flipX, flipY)
                }
                val image = Image(drawable)
                element.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(element, image, parent)
                image
            }
            is ImageBorderData -> {
                // Identical in effect to the ImageAltData branch; only the data type differs.
                val flipX = element.flipX?.toBoolean() ?: false
                val flipY = element.flipY?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
                val isGlobal = element.global?.toBoolean() ?: false
                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, flipX, flipY)
                }
                val image = Image(drawable)
                element.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(element, image, parent)
                image
            }
            is ImageButtonData -> {
                val flipX = element.flipX?.toBoolean() ?: false
                val flipY = element.flipY?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
                val isGlobal = element.global?.toBoolean() ?: false

                // The button's one drawable is chosen in the same order as for images: global
                // first, then nine-patch when any split is positive, then a plain drawable.
                val base: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, flipX, flipY)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, flipX, flipY)
                }

                GameContext.getInstance()
                // Color.LIGHT_GRAY and a fresh Color instance are passed to the click listener
                // together with the button.
                val pressedColor = Color.LIGHT_GRAY
                val imageButton = ImageButton(base)
                val tint = Color()
                // Stretch scaling plus a growing cell make the image fill the button at whatever
                // size applyCommonAttributes sets later. The image's aspect ratio is ignored.
                imageButton.image.setScaling(Scaling.stretch)
                imageButton.imageCell.grow()
                imageButton.addListener(ButtonClickListener(tint, imageButton, pressedColor))
                // For buttons, transform defaults to off. In scene2d, a group without transform
                // does not apply its own scale or rotation when drawing its children, so a layout
                // scale has that effect only when transform is "true".
                imageButton.isTransform = element.transform?.toBoolean() ?: false
                // The color tints the inner image, not the button actor.
                if (element.color != null) {
                    imageButton.image.color = parseColor(element.color!!)
                }
                applyCommonAttributes(element, imageButton, parent)
                imageButton
            }
            is TextData -> {
                // Builds a LabelButton from two parts. The background drawable is chosen as in the
                // image branches but never flipped. The label is made by createFntLabel and
                // restyled by applyFontStyle.
                val isGlobal = element.global?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, false, false)
                }

                // The label is created with Color.WHITE. applyFontStyle replaces its color only
                // when fontColor has text.
                val label = GameContext.getInstance().assets.createFntLabel(element.font, element.text, Color.WHITE)
                val button = LabelButton(drawable, label)

                button.isTransform = element.transform?.toBoolean() ?: false

                // LabelStyleData gathers the text look so that one routine, applyFontStyle,
                // applies it to every text actor. The defaults here are scale 1 and 0 for outline
                // widths and shadow offsets; applyFontStyle treats those zeros as not given. wrap
                // is always written, false when absent.
                val style = LabelStyleData()
                style.color = element.fontColor
                // Scales are parsed with toFloat. "1.5" enlarges the text by half, and non-numeric
                // text throws NumberFormatException.
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign

                // The cast succeeds only if button.label is a FntLabel at runtime. Otherwise it
                // throws ClassCastException.
                applyFontStyle(button.label as FntLabel, style)

                // Padding is given in left, top, right, bottom order, each 0 when absent.
                button.setLabelPadding(
                    if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
                )
                // Tints only the background image; the label color comes from fontColor.
                element.color?.let { button.image.color = parseColor(it) }
                applyCommonAttributes(element, button, parent)
                button
            }
            is TextLabelData -> {
                // Same as the TextData branch except for the label. Here it is a StyledLabel built
                // over a font fetched by name, rather than a label from createFntLabel.
                val isGlobal = element.global?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, false, false)
                }

                // The font must be a GlyphFont or the cast below throws. The raw text goes through
                // its prepareText before the label is built.
                val labelStyle = Label.LabelStyle(
                    GameContext.getInstance().assets.getFont(element.font),
                    Color.WHITE
                )
                // text must be non-null: the !! throws NullPointerException when the attribute is
                // missing.
                val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(element.text!!.toString()), labelStyle)
                // The label starts white. applyFontStyle overrides the color only when fontColor
                // is given.
                label.color = Color.WHITE
                val button = LabelButton(drawable, label)

                // As in the other buttons, transform stays off unless the text is "true".
                button.isTransform = element.transform?.toBoolean() ?: false

                val style = LabelStyleData()
                style.color = element.fontColor
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign

                // A StyledLabel is passed to applyFontStyle as a FntLabel in the LabelData branch,
                // so this cast holds as long as button.label is the StyledLabel given to the
                // constructor.
                applyFontStyle(button.label as FntLabel, style)

                button.setLabelPadding(
                    if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
                )
                element.color?.let { button.image.color = parseColor(it) }
                applyCommonAttributes(element, button, parent)
                button
            }
            is LocalizedTextData -> {
                // Same as TextLabelData except that the shown text is looked up through Strings.
                val isGlobal = element.global?.toBoolean() ?: false
                val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
                val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
                val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
                val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

                val drawable: BaseDrawable = if (isGlobal) {
                    GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
                } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
                } else {
                    GameContext.getInstance().assets.getDrawable(element.image, false, false)
                }

                val labelStyle = Label.LabelStyle(
                    GameContext.getInstance().assets.getFont(element.font),
                    Color.WHITE
                )
                // element.text is a lookup key. Strings.get must return a value for it, or the !!
                // throws NullPointerException.
                val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(Strings.get(element.text)!!.toString()), labelStyle)
                label.color = Color.WHITE
                val button = LabelButton(drawable, label)

                button.isTransform = element.transform?.toBoolean() ?: false

                val style = LabelStyleData()
                style.color = element.fontColor
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign

                applyFontStyle(button.label as FntLabel, style)

                button.setLabelPadding(
                    if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
                    if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
                )
                element.color?.let { button.image.color = parseColor(it) }
                applyCommonAttributes(element, button, parent)
                button
            }
            is FntLabelData -> {
                // A bare label with no button. It uses the same font creation as TextData and the
                // same style handling, then common attributes.
                val label = GameContext.getInstance().assets.createFntLabel(element.font, element.text, Color.WHITE)
                val style = LabelStyleData()
                style.color = element.fontColor
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign
                // The style is applied before the common attributes, so any size given in the
                // layout is set after the font scale.
                applyFontStyle(label, style)
                applyCommonAttributes(element, label, parent)
                label
            }
            is LabelData -> {
                // Same StyledLabel construction as the TextLabelData branch, without the
                // background button.
                val labelStyle = Label.LabelStyle(
                    GameContext.getInstance().assets.getFont(element.font),
                    Color.WHITE
                )
                // A missing text throws at the !!; the font must again be a GlyphFont for the
                // cast.
                val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(element.text!!.toString()), labelStyle)
                label.color = Color.WHITE
                val style = LabelStyleData()
                style.color = element.fontColor
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign
                applyFontStyle(label, style)
                applyCommonAttributes(element, label, parent)
                label
            }
            is LocalizedLabelData -> {
                val labelStyle = Label.LabelStyle(
                    GameContext.getInstance().assets.getFont(element.font),
                    Color.WHITE
                )
                // Same as LabelData except that the shown text comes from Strings.get, with
                // element.text as the key.
                val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(Strings.get(element.text)!!.toString()), labelStyle)
                label.color = Color.WHITE
                val style = LabelStyleData()
                style.color = element.fontColor
                style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
                style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
                style.outlineColor = element.outlineColor
                style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
                style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
                style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
                style.shadowColor = element.shadowColor
                style.shadowOption = element.shadowOption
                style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
                style.wrap = element.wrap?.toBoolean() ?: false
                style.labelAlign = element.labelAlign
                style.lineAlign = element.lineAlign
                applyFontStyle(label, style)
                applyCommonAttributes(element, label, parent)
                label
            }
            is ParticleData -> {
                // A null or empty effectScale gives 1; any other text goes through toFloat. The
                // effect actor comes from the particles factory and is then sized and placed like
                // any other actor.
                val particle = GameContext.getInstance().particles.createEffect(
                    element.effect,
                    if (element.effectScale.isNullOrEmpty()) 1f else element.effectScale!!.toFloat()
                )
                applyCommonAttributes(element, particle, parent)
                particle
            }
            is AnimationData -> {
                // Looping is on when loop is absent. It is turned off only by text other than
                // "true".
                val loop = if (GameFacade.hasText(element.loop)) element.loop!!.toBoolean() else true
                val flipX = element.flipX?.toBoolean() ?: false
                val flipY = element.flipY?.toBoolean() ?: false
                // The code below treats animation.flipX and flipY as the orientation the frames
                // already have, and flips each axis only where the request differs.
                val animation = GameContext.getInstance().animations.create(element.animation, loop)

                // Example: the actor reports flipX true and the data asks for false.
                // flipHorizontal becomes true and every frame is flipped once more, back to
                // unflipped. flipVertical stays false, so the vertical axis is untouched.
                if (flipX != animation.flipX || flipY != animation.flipY) {
                    val flipHorizontal = flipX != animation.flipX
                    val flipVertical = flipY != animation.flipY
                    // The flags are updated together with the frames so they describe the
                    // orientation the rebuilt frames have.
                    animation.flipX = flipX
                    animation.flipY = flipY
                    var frames = animation.animation
                    // Rebuild the animation from flipped copies of its frames
                    if (flipHorizontal || flipVertical) {
                        // The cast assumes every key frame is a TextureRegion.
                        val keyFrames = frames.keyFrames as Array<TextureRegion>
                        // Each frame is copied before flipping, so the regions held by
                        // the animation cache keep their orientation. The rebuilt Animation keeps the
                        // original frame duration.
                        val regions = Array(keyFrames.size) { index ->
                            val region = TextureRegion(keyFrames[index])
                            region.flip(flipHorizontal, flipVertical)
                            region
                        }
                        frames = Animation(frames.frameDuration, *regions)
                    }
                    animation.animation = frames
                }

                applyCommonAttributes(element, animation, parent)
                animation
            }
            is ButtonData -> {
                // The boolean given as setAnimation's second argument is read from element.loop.
                // It is true when that attribute is absent or rejected by hasText.
                val flipX = if (GameFacade.hasText(element.loop)) element.loop!!.toBoolean() else true
                // spineScale is applied when the node is created and defaults to 1.
                val scale = if (GameFacade.hasText(element.spineScale)) element.spineScale!!.toFloat() else 1f
                // Both flags are set on the node before the animation is chosen. Each is false
                // unless its text is "true".
                val premultipliedAlpha = element.premultipliedAlpha?.toBoolean() ?: false
                val shareAtlas = element.shareAtlas?.toBoolean() ?: false
                val node = GameContext.getInstance().spines.create(
                    element.spine,
                    scale
                )
                node.premultipliedAlpha = premultipliedAlpha
                node.shareAtlas = shareAtlas
                node.setAnimation(element.animation, flipX, null)
                // An absent skin, or the exact name "default", leaves the node with the skin it
                // got from create. Any other name is applied through setSkin.
                if (GameFacade.hasText(element.skin) && "default" != element.skin) {
                    node.setSkin(element.skin!!)
                }
                applyCommonAttributes(element, node, parent)
                node
            }
            is ProgressBarData -> {
                // The remaining types are built by the helper functions below. Each of them also
                // applies the common attributes.
                buildImageProgress(element, parent)
            }
            is SliderData -> {
                buildImageSlider(element, parent)
            }
            is NinePatchProgressData -> {
                buildNinePatchProgress(element, parent)
            }
            is NinePatchSliderData -> {
                buildNinePatchSlider(element, parent)
            }
            is FntButtonData -> {
                buildFntButton(element, parent)
            }
            is TextButtonData -> {
                buildTextButton(element, parent)
            }
            is LocalizedButtonData -> {
                buildLocalizedTextButton(element, parent)
            }
            else -> null
        }
    }

    /**
     * Builds a progress bar whose fill texture and optional empty texture are stretched as
     * nine-patches using the four split insets. The function accepts any ElementData, but the cast
     * on the next line throws ClassCastException unless the element is a NinePatchProgressData.
     */
    fun buildNinePatchProgress(element: ElementData, parent: Group?): NinePatchProgress {
        element as NinePatchProgressData
        val emptyImage = element.emptyImage
        val fillImage = element.fillImage
        // barScale goes to the constructor and defaults to 1. value is the starting progress and
        // defaults to 0.
        val barScale = if (GameFacade.hasText(element.barScale)) element.barScale!!.toFloat() else 1f
        val value = if (GameFacade.hasText(element.value)) element.value!!.toFloat() else 0f
        // Unlike the image branches, the splits do not choose a drawable here. They are always
        // passed as an array in left, top, right, bottom order, so a bar with no splits gets four
        // zeros.
        val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
        val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
        val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
        val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
        // progressType must name an enum constant exactly, e.g. "horizontal". Any other spelling
        // or case makes valueOf throw IllegalArgumentException. Absent text means horizontal.
        val progressType = if (!GameFacade.hasText(element.progressType))
            BaseProgressBar.ProgressType.horizontal
        else
            BaseProgressBar.ProgressType.valueOf(element.progressType!!)

        // The empty texture is optional and stays null when emptyImage is null. The fill texture
        // is always looked up, even when fillImage is null.
        val emptyRegion = emptyImage?.let { GameContext.getInstance().assets.getTexture(it) }
        val fillRegion = GameContext.getInstance().assets.getTexture(fillImage)

        val progress = NinePatchProgress(
            barScale,
            emptyRegion,
            fillRegion,
            intArrayOf(left, top, right, bottom)
        )
        // Progress and type are set before the colors and common attributes, so the bar's size
        // comes from the layout only at the end.
        progress.setProgress(value)
        progress.progressType = progressType

        // Each color is applied only when present; otherwise the bar keeps its own default.
        element.fillColor?.let { progress.fillColor = parseColor(it) }
        element.backColor?.let { progress.backColor = parseColor(it) }

        applyCommonAttributes(element, progress, parent)
        return progress
    }

    /**
     * Same as buildNinePatchProgress but without splits: the fill and empty textures go to
     * ImageProgress as they are. The cast throws unless the element is a ProgressBarData.
     */
    fun buildImageProgress(element: ElementData, parent: Group?): ImageProgress {
        element as ProgressBarData
        val emptyImage = element.emptyImage
        val fillImage = element.fillImage
        val barScale = if (GameFacade.hasText(element.barScale)) element.barScale!!.toFloat() else 1f
        val value = if (GameFacade.hasText(element.value)) element.value!!.toFloat() else 0f
        val progressType = if (!GameFacade.hasText(element.progressType))
            BaseProgressBar.ProgressType.horizontal
        else
            BaseProgressBar.ProgressType.valueOf(element.progressType!!)

        val emptyRegion = emptyImage?.let { GameContext.getInstance().assets.getTexture(it) }
        val fillRegion = GameContext.getInstance().assets.getTexture(fillImage)

        // The constructor takes scale, the possibly null empty texture and the fill texture, in
        // that order.
        val progress = ImageProgress(barScale, emptyRegion, fillRegion)
        progress.setProgress(value)
        progress.progressType = progressType

        element.fillColor?.let { progress.fillColor = parseColor(it) }
        element.backColor?.let { progress.backColor = parseColor(it) }

        applyCommonAttributes(element, progress, parent)
        return progress
    }

    /**
     * Builds a TextButton from a background, an icon and a StyledLabel. The background is chosen
     * global first, then nine-patch, then plain, and is never flipped. The cast throws unless the
     * element is a TextButtonData.
     */
    fun buildTextButton(element: ElementData, parent: Group?): TextButton {
        element as TextButtonData
        val isGlobal = element.global?.toBoolean() ?: false
        val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
        val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
        val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
        val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

        val drawable: BaseDrawable = if (isGlobal) {
            GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
        } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
        } else {
            GameContext.getInstance().assets.getDrawable(element.image, false, false)
        }

        // The icon uses the one-argument getDrawable, so it gets no flip or split handling.
        val upRegion = GameContext.getInstance().assets.getDrawable(element.icon)
        val labelStyle = Label.LabelStyle(
            GameContext.getInstance().assets.getFont(element.font),
            Color.WHITE
        )
        // The font must be a GlyphFont, and text must be non-null for the !!.
        val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(element.text!!.toString()), labelStyle)
        label.color = Color.WHITE
        // TextButton takes the background, icon and label in that order.
        val button = TextButton(drawable, upRegion, label)

        button.isTransform = element.transform?.toBoolean() ?: false

        val style = LabelStyleData()
        style.color = element.fontColor
        style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
        style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
        style.outlineColor = element.outlineColor
        style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
        style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
        style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
        style.shadowColor = element.shadowColor
        style.shadowOption = element.shadowOption
        style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
        style.wrap = element.wrap?.toBoolean() ?: false
        style.labelAlign = element.labelAlign
        style.lineAlign = element.lineAlign

        // The label passed in is a StyledLabel, which this object already uses as a FntLabel, so
        // the cast depends on button.label returning it.
        applyFontStyle(button.label as FntLabel, style)

        button.setLabelPadding(
            if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
        )
        // Icon bounds are set directly and each defaults to 0, so an icon without iconWidth and
        // iconHeight has zero size. Example: iconX 10, iconY 5, iconWidth 32 and iconHeight 32
        // give the icon actor x 10, y 5 and a 32 by 32 size.
        button.icon.setBounds(
            if (GameFacade.hasText(element.iconX)) element.iconX!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconY)) element.iconY!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconWidth)) element.iconWidth!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconHeight)) element.iconHeight!!.toFloat() else 0f
        )

        // Tints only the background image; the icon and label keep their own colors.
        element.color?.let { button.image.color = parseColor(it) }
        applyCommonAttributes(element, button, parent)
        return button
    }

    /**
     * Same construction as buildTextButton except that the label text is looked up with
     * Strings.get, using element.text as the key. A missing entry throws at the !!. The cast
     * throws unless the element is a LocalizedButtonData.
     */
    fun buildLocalizedTextButton(element: ElementData, parent: Group?): TextButton {
        element as LocalizedButtonData
        val isGlobal = element.global?.toBoolean() ?: false
        val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
        val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
        val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
        val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

        val drawable: BaseDrawable = if (isGlobal) {
            GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
        } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
        } else {
            GameContext.getInstance().assets.getDrawable(element.image, false, false)
        }

        // As in buildTextButton, the icon drawable is fetched by name without flips or splits.
        val upRegion = GameContext.getInstance().assets.getDrawable(element.icon)
        val labelStyle = Label.LabelStyle(
            GameContext.getInstance().assets.getFont(element.font),
            Color.WHITE
        )
        val label = StyledLabel((labelStyle.font as GlyphFont).prepareText(Strings.get(element.text)!!.toString()), labelStyle)
        label.color = Color.WHITE
        val button = TextButton(drawable, upRegion, label)

        button.isTransform = element.transform?.toBoolean() ?: false

        val style = LabelStyleData()
        style.color = element.fontColor
        style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
        style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
        style.outlineColor = element.outlineColor
        style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
        style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
        style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
        style.shadowColor = element.shadowColor
        style.shadowOption = element.shadowOption
        style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
        style.wrap = element.wrap?.toBoolean() ?: false
        style.labelAlign = element.labelAlign
        style.lineAlign = element.lineAlign

        applyFontStyle(button.label as FntLabel, style)

        button.setLabelPadding(
            if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
        )
        button.icon.setBounds(
            if (GameFacade.hasText(element.iconX)) element.iconX!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconY)) element.iconY!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconWidth)) element.iconWidth!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconHeight)) element.iconHeight!!.toFloat() else 0f
        )

        element.color?.let { button.image.color = parseColor(it) }
        applyCommonAttributes(element, button, parent)
        return button
    }

    /**
     * Same layout as buildTextButton, but the label comes from createFntLabel, as in the TextData
     * branch, instead of being a StyledLabel. The cast throws unless the element is a
     * FntButtonData.
     */
    fun buildFntButton(element: ElementData, parent: Group?): TextButton {
        element as FntButtonData
        val isGlobal = element.global?.toBoolean() ?: false
        val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
        val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
        val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
        val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0

        val drawable: BaseDrawable = if (isGlobal) {
            GameContext.getInstance().assets.getGlobalDrawable(element.image, left, top, right, bottom, false, false)
        } else if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            GameContext.getInstance().assets.getNinePatchDrawable(element.image, left, top, right, bottom, false, false)
        } else {
            GameContext.getInstance().assets.getDrawable(element.image, false, false)
        }

        val upRegion = GameContext.getInstance().assets.getDrawable(element.icon)
        // The label is created white; fontColor in applyFontStyle replaces that only when given.
        val label = GameContext.getInstance().assets.createFntLabel(element.font, element.text, Color.WHITE)
        val button = TextButton(drawable, upRegion, label)

        button.isTransform = element.transform?.toBoolean() ?: false

        val style = LabelStyleData()
        style.color = element.fontColor
        style.scaleX = if (GameFacade.hasText(element.scaleX)) element.scaleX!!.toFloat() else 1f
        style.scaleY = if (GameFacade.hasText(element.scaleY)) element.scaleY!!.toFloat() else 1f
        style.outlineColor = element.outlineColor
        style.outlineWidth = if (GameFacade.hasText(element.outlineWidth)) element.outlineWidth!!.toFloat() else 0f
        style.shadowX = if (GameFacade.hasText(element.shadowX)) element.shadowX!!.toFloat() else 0f
        style.shadowY = if (GameFacade.hasText(element.shadowY)) element.shadowY!!.toFloat() else 0f
        style.shadowColor = element.shadowColor
        style.shadowOption = element.shadowOption
        style.fontOutlineWidth = if (GameFacade.hasText(element.fontOutlineWidth)) element.fontOutlineWidth!!.toFloat() else 0f
        style.wrap = element.wrap?.toBoolean() ?: false
        style.labelAlign = element.labelAlign
        style.lineAlign = element.lineAlign

        applyFontStyle(button.label as FntLabel, style)

        button.setLabelPadding(
            if (GameFacade.hasText(element.padLeft)) element.padLeft!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padTop)) element.padTop!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padRight)) element.padRight!!.toFloat() else 0f,
            if (GameFacade.hasText(element.padBottom)) element.padBottom!!.toFloat() else 0f
        )
        // Zero is the default for each icon bound here too, so the layout must give a size for the
        // icon to show.
        button.icon.setBounds(
            if (GameFacade.hasText(element.iconX)) element.iconX!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconY)) element.iconY!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconWidth)) element.iconWidth!!.toFloat() else 0f,
            if (GameFacade.hasText(element.iconHeight)) element.iconHeight!!.toFloat() else 0f
        )

        element.color?.let { button.image.color = parseColor(it) }
        applyCommonAttributes(element, button, parent)
        return button
    }

    /**
     * Slider counterpart of buildNinePatchProgress. It uses the same parsing, defaults and step
     * order but builds a NinePatchSlider; the cast throws unless the element is a
     * NinePatchSliderData.
     */
    fun buildNinePatchSlider(element: ElementData, parent: Group?): NinePatchSlider {
        element as NinePatchSliderData
        val emptyImage = element.emptyImage
        val fillImage = element.fillImage
        val barScale = if (GameFacade.hasText(element.barScale)) element.barScale!!.toFloat() else 1f
        val value = if (GameFacade.hasText(element.value)) element.value!!.toFloat() else 0f
        val left = if (GameFacade.hasText(element.splitLeft)) element.splitLeft!!.toInt() else 0
        val top = if (GameFacade.hasText(element.splitTop)) element.splitTop!!.toInt() else 0
        val right = if (GameFacade.hasText(element.splitRight)) element.splitRight!!.toInt() else 0
        val bottom = if (GameFacade.hasText(element.splitBottom)) element.splitBottom!!.toInt() else 0
        val progressType = if (!GameFacade.hasText(element.progressType))
            BaseProgressBar.ProgressType.horizontal
        else
            BaseProgressBar.ProgressType.valueOf(element.progressType!!)

        val emptyRegion = emptyImage?.let { GameContext.getInstance().assets.getTexture(it) }
        val fillRegion = GameContext.getInstance().assets.getTexture(fillImage)

        // The splits again go in as a left, top, right, bottom array, four zeros when all are
        // absent.
        val slider = NinePatchSlider(
            barScale,
            emptyRegion,
            fillRegion,
            intArrayOf(left, top, right, bottom)
        )
        slider.setProgress(value)
        slider.progressType = progressType

        element.fillColor?.let { slider.fillColor = parseColor(it) }
        element.backColor?.let { slider.backColor = parseColor(it) }

        applyCommonAttributes(element, slider, parent)
        return slider
    }

    /**
     * Slider counterpart of buildImageProgress with the same defaults. The cast throws unless the
     * element is a SliderData.
     */
    fun buildImageSlider(element: ElementData, parent: Group?): ImageSlider {
        element as SliderData
        val emptyImage = element.emptyImage
        val fillImage = element.fillImage
        val barScale = if (GameFacade.hasText(element.barScale)) element.barScale!!.toFloat() else 1f
        val value = if (GameFacade.hasText(element.value)) element.value!!.toFloat() else 0f
        val progressType = if (!GameFacade.hasText(element.progressType))
            BaseProgressBar.ProgressType.horizontal
        else
            BaseProgressBar.ProgressType.valueOf(element.progressType!!)

        val emptyRegion = emptyImage?.let { GameContext.getInstance().assets.getTexture(it) }
        val fillRegion = GameContext.getInstance().assets.getTexture(fillImage)

        val slider = ImageSlider(barScale, emptyRegion, fillRegion)
        slider.setProgress(value)
        slider.progressType = progressType

        element.fillColor?.let { slider.fillColor = parseColor(it) }
        element.backColor?.let { slider.backColor = parseColor(it) }

        applyCommonAttributes(element, slider, parent)
        return slider
    }

    /**
     * Maps layout names to libGDX Align bit flags. Matching is exact and case-sensitive. Any
     * unknown text, as well as "bottomLeft" itself, falls to Align.bottomLeft, so a misspelt name
     * gives bottom-left rather than an error.
     */
    fun parseAlignment(value: String): Int {
        return when (value) {
            "left" -> Align.left
            "center" -> Align.center
            "right" -> Align.right
            "top" -> Align.top
            "bottom" -> Align.bottom
            "topLeft" -> Align.topLeft
            "topRight" -> Align.topRight
            "bottomRight" -> Align.bottomRight
            else -> Align.bottomLeft
        }
    }

    /**
     * Named colors match exactly in lower case with underscores, e.g. "dark_gray". Anything else,
     * such as "Red", goes to ActorLayout.parseColor. Named results are libGDX's shared static
     * Color objects, so a caller must not change the returned instance in place; Actor's color
     * setter copies the values.
     */
    fun parseColor(colorValue: String): Color {
        return when (colorValue) {
            "black" -> Color.BLACK
            "blue" -> Color.BLUE
            "clear" -> Color.CLEAR
            "cyan" -> Color.CYAN
            "dark_gray" -> Color.DARK_GRAY
            "gray" -> Color.GRAY
            "green" -> Color.GREEN
            "light_gray" -> Color.LIGHT_GRAY
            "magenta" -> Color.MAGENTA
            "maroon" -> Color.MAROON
            "navy" -> Color.NAVY
            "orange" -> Color.ORANGE
            "pink" -> Color.PINK
            "purple" -> Color.PURPLE
            "red" -> Color.RED
            "teal" -> Color.TEAL
            "white" -> Color.WHITE
            "yellow" -> Color.YELLOW
            else -> ActorLayout.parseColor(colorValue)
        }
    }

    /**
     * Apply font style data to FntLabel
     */
    fun applyFontStyle(target: FntLabel, style: LabelStyleData) {
        // The font color goes straight to ActorLayout.parseColor, not through this object's
        // named-color table.
        if (GameFacade.hasText(style.color)) {
            target.color = ActorLayout.parseColor(style.color!!)
        }
        // An outline needs both a color and a width above 0, and when both are given it is
        // switched on. If either is missing, the label's outline settings stay as they were.
        if (GameFacade.hasText(style.outlineColor) && style.outlineWidth > 0) {
            val outlineColor = ActorLayout.parseColor(style.outlineColor!!)
            val outlineWidth = style.outlineWidth
            target.outlineColor = outlineColor
            target.outlineWidth = outlineWidth
            if (outlineWidth == 0f) {
                target.outlineEnabled = false
            } else {
                target.outlineEnabled = true
            }
        }
        // Shadow color is changed only when given.
        if (GameFacade.hasText(style.shadowColor)) {
            target.shadowColor = ActorLayout.parseColor(style.shadowColor!!)
        }
        // Each enum constant's toString is compared exactly with the text.
        if (GameFacade.hasText(style.shadowOption)) {
            val shadowOption = style.shadowOption!!
            var shadowOptionValue: FntLabel.ShadowOption? = null
            for (option in FntLabel.ShadowOption.values()) {
                if (option.toString() == shadowOption) {
                    shadowOptionValue = option
                    break
                }
            }
            // If no constant matches, the shadow option is set to null rather than left as it was.
            target.shadowOption = shadowOptionValue
        }
        (if (style.shadowX != 0f) style.shadowX else null)?.let {
            // A zero offset counts as not given, so the label keeps its current shadow offset and
            // a layout cannot force it back to 0.
            target.shadowX = it
        }
        (if (style.shadowY != 0f) style.shadowY else null)?.let {
            target.shadowY = it
        }
        // This block runs after the outline block, so it wins when both widths are positive.
        // Example: outlineColor "black", outlineWidth 2 and fontOutlineWidth 3 end with width 3
        // and the outline color taken from the style's font color.
        if (style.fontOutlineWidth > 0) {
            val fontColor = target.color
            // The outline color comes from target.style.fontColor, or from target.color when that
            // is null. target.color may have just been set from style.color above.
            val outlineColor = target.style.fontColor ?: fontColor
            val outlineWidth = style.fontOutlineWidth
            target.outlineColor = outlineColor
            target.outlineWidth = outlineWidth
            if (outlineWidth == 0f) {
                target.outlineEnabled = false
            } else {
                target.outlineEnabled = true
            }
        }
        // Wrap is always written, so false from a caller turns wrapping off even if the label had
        // it on.
        target.setWrap(style.wrap)
        val alignment = target.labelAlign
        val lineAlign = target.lineAlign
        // Each alignment is replaced only when given; otherwise the label's current labelAlign or
        // lineAlign is passed back unchanged. Given names go through parseAlignment, so unknown
        // names mean bottom-left.
        target.setAlignment(
            if (GameFacade.hasText(style.labelAlign)) parseAlignment(style.labelAlign!!) else alignment,
            if (GameFacade.hasText(style.lineAlign)) parseAlignment(style.lineAlign!!) else lineAlign
        )
        // Scale is always written; every caller defaults both axes to 1.
        target.setFontScale(style.scaleX, style.scaleY)
    }

    /**
     * Apply common attributes to actor
     */
    fun applyCommonAttributes(element: ElementData, actor: Actor, parent: Actor?) {
        // Each attribute is applied only when it has text; otherwise the actor keeps its current
        // value. The exception is position, which falls back to centering in the parent.
        if (GameFacade.hasText(element.name)) {
            actor.name = element.name
        }
        // Size is set before position so that the centering below uses the final width and height.
        if (GameFacade.hasText(element.width)) {
            actor.width = element.width!!.toFloat()
        }
        if (GameFacade.hasText(element.height)) {
            actor.height = element.height!!.toFloat()
        }
        // x is parsed with toFloat; non-numeric text throws NumberFormatException.
        if (GameFacade.hasText(element.x)) {
            actor.x = element.x!!.toFloat()
        } else if (parent != null) {
            // Centering uses the parent's current size. Example: parent width 400 and actor width
            // 100 give x = 400 / 2 - 100 / 2 = 150. Without a parent and without x, x keeps its
            // current value.
            actor.x = parent.width / 2 - actor.width / 2
        }
        if (GameFacade.hasText(element.y)) {
            actor.y = element.y!!.toFloat()
        } else if (parent != null) {
            actor.y = parent.height / 2 - actor.height / 2
        }
        // visible takes "true" in any case; any other non-blank text hides the actor.
        element.visible?.let { visible ->
            if (GameFacade.hasText(visible)) {
                actor.isVisible = visible.toBoolean()
            }
        }
        // The origin moves to the center first so the scale grows around the middle. One value
        // scales both axes.
        element.scale()?.let { scale ->
            if (GameFacade.hasText(scale)) {
                actor.setOrigin(actor.width / 2, actor.height / 2)
                actor.setScale(scale.toFloat())
            }
        }
        element.rotation?.let { rotation ->
            if (GameFacade.hasText(rotation)) {
                actor.rotation = rotation.toFloat()
            }
        }
        // This runs after scale and rotation. Scene2d uses the origin when drawing, so a named
        // origin replaces the center pivot for both.
        element.origin?.let { origin ->
            if (GameFacade.hasText(origin)) {
                actor.setOrigin(parseAlignment(origin))
            }
        }
        element.touchable?.let { touchable ->
            if (GameFacade.hasText(touchable)) {
                // Only the exact texts "disabled" and "childrenOnly" are recognized; any other
                // text enables touch.
                actor.touchable = when (touchable) {
                    "disabled" -> Touchable.disabled
                    "childrenOnly" -> Touchable.childrenOnly
                    else -> Touchable.enabled
                }
            }
        }
        // Actions are attached last, once every other attribute is in place. The whole text is
        // passed as it is to AppUtils.addActionByName.
        element.actions?.let { actionNames ->
            if (GameFacade.hasText(actionNames)) {
                AppUtils.addActionByName(actor, actionNames)
            }
        }
    }
}
