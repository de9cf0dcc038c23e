/*
 * Turns an XML font description into queued asynchronous GlyphFont loads on the asset manager. The
 * file's Fonts, FontMappings and KeyMappings sections are first read into lookup maps keyed by
 * font name, locale and font name. Then each font, in file order, gets a TextStyle built from its
 * own settings or from the mapping for the current language. It also gets a deduplicated glyph
 * string drawn from i18n bundles or from printable ASCII. The boolean result tells the caller
 * whether any new load was queued.
 */
package app.font

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.utils.I18NBundle
import com.badlogic.gdx.utils.XmlReader
import com.lorrolix.common.LorroLix
import app.loader.AbstractLoader
import app.loader.ResourceLoader
import app.resource.LoadTask
import app.resource.FontConfig
import app.resource.FontMapping
import app.resource.KeyMapping
import app.file.FileResolver
import app.text.Strings
import app.text.GlyphFont
import font.TextStyle
import app.util.ActorLayout
import app.util.Logger
import assets.FontFileLoader
import java.util.regex.Pattern
import kotlin.jvm.internal.GameFacade

/**
 * 对FreeFont的异步加载器
 */
class FreeFontLoader(assetManager: AssetManager, fileResolver: FileResolver) :
    AbstractLoader(assetManager, fileResolver), ResourceLoader {

    /**
     * Returns false when the file is missing or every listed font is already loaded, and true once
     * at least one font has been handed to the asset manager.
     */
    override fun loadFreeFonts2(task: LoadTask): Boolean {
        val path = task.path
        val language = Strings.getLocale().language
        val freeListener = LorroLix.freeListener
        Logger.debug("loadFreeFonts() - path=$path,language=$language")
        var loadingData = false

        if (!this.exists(path)) {
            return false
        }
        this.prepare(path)
        val input = this.resolve(path).readString()
        val element = XmlReader().parse(input)
        val fontsElement = element.getChildByName("Fonts")
        val mappingsElement = element.getChildByName("FontMappings")
        val keysElement = element.getChildByName("KeyMappings")

        // fonts keeps document order; a repeated font name overwrites its map entry, so every
        // occurrence of that name uses the last entry's settings.
        val fonts = ArrayList<String>()
        val fontMap = HashMap<String, FontConfig>()
        val mMap = HashMap<String, FontMapping>()
        val kMap = HashMap<String, KeyMapping>()

        //解析字体配置文件
        for (i in 0 until fontsElement.childCount) {
            val e = fontsElement.getChild(i)
            val name = e.getAttribute("name", null)
            val color = e.getAttribute("color", null)
            val size = e.getAttribute("textSize", null)
            val isBold = e.getAttribute("isBold", null)
            val isLocalization = e.getAttribute("isLocalization", null)
            val useMappingTtf = e.getAttribute("useMappingTtf", null)
            val ttfFilePath = e.getAttribute("ttfFilePath", null)
            var f = FontConfig()
            f.name = name
            f.color = color
            // A textSize that is not an integer throws NumberFormatException out of this method;
            // absent attributes leave the FontConfig defaults in place.
            if (GameFacade.hasText(size)) f.size = size.toInt()
            if (GameFacade.hasText(isBold)) f.bold = java.lang.Boolean.parseBoolean(isBold)
            if (GameFacade.hasText(isLocalization)) f.localization = java.lang.Boolean.parseBoolean(isLocalization)
            if (GameFacade.hasText(useMappingTtf)) f.useMappingTtf = java.lang.Boolean.parseBoolean(useMappingTtf)
            if (GameFacade.hasText(ttfFilePath)) f.ttfFilePath = ttfFilePath;

            fontMap[f.name] = f
            fonts.add(f.name)
        }
        for (i in 0 until mappingsElement.childCount) {
            val e = mappingsElement.getChild(i)
            val locale = e.getAttribute("locale", null)
            val ttfFilePath = e.getAttribute("ttfFilePath", null)
            // Locale attributes are matched against the bare language code from
            // Strings.getLocale(), and a missing scale means 1, which is no resizing.
            val scale = e.getFloatAttribute("scale", 1f)
            var m = FontMapping()
            m.ttfFilePath = ttfFilePath
            m.scale = scale
            mMap[locale] = m
        }
        for (i in 0 until keysElement.childCount) {
            val e = keysElement.getChild(i)
            val fontName = e.getAttribute("font", null)
            val keys = e.getAttribute("keys", null)
            var k = KeyMapping()
            k.keys = keys
            kMap[fontName] = k
        }

        for (fontName in fonts) {
            this.addDependency(path, fontName)

            val f = fontMap.get(fontName)!!
            val style = TextStyle()
            var fontSize: Int = f.size

            if (GameFacade.hasText(f.color))
                style.color = ActorLayout.parseColor(f.color)
            style.bold = f.bold
            // Localized fonts ignore their own ttfFilePath: the language mapping's file is used
            // only when useMappingTtf is set, and its scale applies regardless; size 25 with scale
            // 0.75 gives 18.75, truncated to 18.
            if (f.localization) {
                val m = mMap.get(language)

                if (f.useMappingTtf && m != null && GameFacade.hasText(m.ttfFilePath)) {
                    style.fontName = m.ttfFilePath
                }
                if (m != null && m.scale != 1f) {
                    fontSize = (fontSize * m.scale).toInt()
                }
            } else {
                // Without a ttfFilePath, a non-localized font keeps whatever fontName TextStyle
                // starts with.
                if (GameFacade.hasText(f.ttfFilePath)) {
                    style.fontName = f.ttfFilePath
                }
            }

            style.size = fontSize

            val param = FontFileLoader.Parameter()
            param.factory = freeListener
            param.style = style

            val k = kMap.get(fontName)
            val locale = Strings.getLocale()
            var keys: String? = null
            val sb = StringBuilder()
            // The labelled run block lets an empty key list exit early with keys still null, so
            // param.text is left unset for that font.
            run collectKeys@{
                if (k != null && GameFacade.hasText(k.keys)) {
                    val keyText = k.keys
                    // Keys are comma-separated, so "title,menu/start" becomes two keys.
                    val keyArray: Array<String>? = if (GameFacade.hasText(keyText)) {
                        if (keyText.contains(",")) {
                            Pattern.compile(",").split(keyText)
                        } else {
                            arrayOf(keyText)
                        }
                    } else {
                        null
                    }
                    if (keyArray == null || keyArray.isEmpty()) {
                        return@collectKeys
                    }
                    val bundles = HashMap<String, I18NBundle>()
                    // Bundles are listed and created again for every font that has keys; a bundle
                    // that fails to load is logged and left out, so its keys add nothing.
                    val handles = this.resolve("values/").list(BundleFileFilter())
                    for (handle in handles) {
                        var name = handle.file().name
                        val lastIndexOf = name.lastIndexOf(".")
                        // Strips the extension, so vstring.properties becomes vstring; a name
                        // whose only dot is at index 0 is kept whole.
                        if (lastIndexOf > 0) {
                            name = name.substring(0, lastIndexOf)
                        }
                        val bundleHandle = this.resolve("values/$name")
                        try {
                            bundles[name] = I18NBundle.createBundle(bundleHandle, locale)
                        } catch (e: Exception) {
                            Logger.error("getBundle() - getBundles, locale=$locale")
                            e.printStackTrace()
                        }
                    }
                    //键格式为 bundle/key，无前缀时使用 vstring
                    for (i in keyArray.indices) {
                        var key = keyArray[i]
                        try {
                            var bundleName = "vstring"
                            // Splits at the first slash: menu/start reads key start from bundle
                            // menu, while start alone reads from vstring.
                            if (key.contains("/")) {
                                val indexOf = key.indexOf("/")
                                bundleName = key.substring(0, indexOf)
                                key = key.substring(indexOf + 1)
                            }
                            val bundle = bundles.get(bundleName)
                            // An unknown bundle name is skipped silently; any exception from
                            // I18NBundle.get for a key is logged by the catch before the next key
                            // is tried.
                            if (bundle != null) {
                                val value = bundle.get(key)
                                if (value != null) {
                                    sb.append(value)
                                }
                            }
                        } catch (e: Exception) {
                            System.err.println("key is error, key=$key")
                            e.printStackTrace()
                        }
                    }
                } else {
                    //未配置键时使用全部可见 ASCII 字符
                    sb.append("!\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")
                }
                // Removes repeated characters while keeping first-seen order, so "abca" becomes
                // "abc" and each glyph is requested once.
                val repeatF = java.util.HashSet<String>()
                val repeatSB = StringBuilder()
                for (c in sb.toString().toCharArray()) {
                    if (repeatF.add("" + c)) {
                        repeatSB.append("" + c)
                    }
                }
                keys = repeatSB.toString()
            }
            // If the configured keys resolved to no text, param.text stays unset.
            if (GameFacade.hasText(keys)) {
                param.text = keys
                Logger.info("loadFreeFonts() - font=$fontName,appendText=$keys")
            }

            val manager = assetManager
            // Fonts already in the manager are not queued again and do not set loadingData.
            if (!manager.isLoaded(fontName, GlyphFont::class.java)) {
                manager.load(fontName, GlyphFont::class.java, param)
                loadingData = true
            }
        }

        return loadingData
    }
}
