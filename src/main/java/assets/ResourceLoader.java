/*
 * One instance, reached through GameContext, owns the asset manager and registers a loader for
 * each asset class. The static methods turn a kind and name into an AssetDescriptor and drive
 * loading by screen. A screen change runs requestLoad for the new screen, then isLoaded until it
 * returns true, then end, which unloads the old screen's resources that the new one does not list.
 * get loads a single resource at once when it is missing.
 */
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

import java.util.HashMap;

import animation.AnimationData;
import app.core.GameContext;
import app.file.FileResolver;
import app.font.FreeFontLoader;
import app.resource.LoadTask;
import app.text.GlyphFont;
import graphics.AtlasData;
import graphics.AtlasPageTexture;
import graphics.FormattedTexture;
import graphics.ParticleData;
import graphics.PixmapTexture;
import graphics.SkeletonAsset;
import graphics.TextureAtlasAsset;

/**
 * The game's resources: the asset manager with the game's loaders, the configuration files it
 * loads by path (freefonts.xml), and the resources each screen needs, listed in resources.xml under
 * the screen's class name. A resource is named by its kind and name, e.g. spine "game/eleBomb".
 */
public class ResourceLoader {
    public static final String LIST_FILE = "resources.xml";

    public final FileResolver fileResolver = new FileResolver();
    /**
     * Every descriptor's file name is resolved through fileResolver.
     */
    public final AssetManager assetManager = new AssetManager(fileResolver);
    private final HashMap<String, app.loader.ResourceLoader> fileLoaders = new HashMap<String, app.loader.ResourceLoader>();
    /**
     * The entries of each screen in resources.xml, by screen name; null until list first runs.
     */
    private HashMap<String, Array<XmlReader.Element>> screens;
    /**
     * The screen end last ran for; null before the first end.
     */
    private String currentScreen;

    public ResourceLoader() {
        // The two masked texture loaders read straight from internal files; every other loader
        // goes through fileResolver.
        InternalFileHandleResolver internal = new InternalFileHandleResolver();
        assetManager.setLoader(AtlasData.class, new AtlasLoader(fileResolver));
        assetManager.setLoader(FormattedTexture.class, new MaskedFormatTextureLoader(internal));
        assetManager.setLoader(PixmapTexture.class, new MaskedTextureLoader(internal));
        assetManager.setLoader(TextureAtlasAsset.class, new ImageAtlasLoader(fileResolver));
        assetManager.setLoader(AtlasPageTexture.class, new AtlasPageTextureLoader(fileResolver));
        assetManager.setLoader(ParticleData.class, new ParticleEffectLoader(fileResolver));
        assetManager.setLoader(SkeletonAsset.class, new SkeletonLoader(fileResolver));
        assetManager.setLoader(ActionDefine.class, new ActionLoader(fileResolver));
        assetManager.setLoader(AnimationData.class, new AnimationLoader(fileResolver));
        assetManager.setLoader(GlyphFont.class, new FontFileLoader(fileResolver));
        // Only freefonts.xml has a file loader, so load with any other path does nothing.
        fileLoaders.put("freefonts.xml", new FreeFontLoader(assetManager, fileResolver));
    }

    /** Loads a configuration file by path; returns true when it queued new assets. */
    public boolean load(String path) {
        app.loader.ResourceLoader loader = fileLoaders.get(path);
        // An unknown path returns false without queuing anything.
        return loader != null && loader.loadFreeFonts2(new LoadTask(path));
    }

    /** The file, type and parameters of a resource of the given kind. */
    public static AssetDescriptor describe(String kind, String name) {
        // An unknown kind throws, so a wrong tag in resources.xml fails as soon as it is
        // requested.
        switch (kind) {
            case "atlas":
                return new AssetDescriptor(name, AtlasData.class);
            case "spine": {
                SkeletonLoader.SkeletonLoaderParameters parameters = new SkeletonLoader.SkeletonLoaderParameters();
                // "game/eleBomb" reads spine/game/eleBomb.atlas and spine/game/eleBomb.skel. The
                // descriptor's file name is the bare name, which is the key the asset is held and
                // unloaded under.
                parameters.atlasFile = "spine/" + name + ".atlas";
                parameters.skeletonFile = "spine/" + name + ".skel";
                // Every spine's atlas page is the one placeholder image.
                parameters.textureFile = "spine/spines.png";
                return new AssetDescriptor(name, SkeletonAsset.class, parameters);
            }
            case "particle":
                // "fire" becomes particle/fire.p.
                return new AssetDescriptor("particle/" + name + ".p", ParticleData.class);
            case "action": {
                ActionLoader.ActionLoaderParameters parameters = new ActionLoader.ActionLoaderParameters();
                parameters.name = name;
                // Action and animation files are the name plus .xml; the bare name also goes to
                // the loader in the parameters.
                return new AssetDescriptor(name + ".xml", ActionDefine.class, parameters);
            }
            case "animation": {
                AnimationLoader.AnimationLoaderParameters parameters = new AnimationLoader.AnimationLoaderParameters();
                parameters.name = name;
                return new AssetDescriptor(name + ".xml", AnimationData.class, parameters);
            }
            case "sound":
                // "common/sound.button.click" reads sound/common/sound.button.click.wav; sound and
                // music differ only in asset type.
                return new AssetDescriptor("sound/" + name + ".wav", Sound.class);
            case "music":
                return new AssetDescriptor("sound/" + name + ".wav", Music.class);
            default:
                throw new GdxRuntimeException("Unknown resource kind: " + kind);
        }
    }

    /** The resource, loaded now if no screen's list has loaded it yet. */
    public static <T> T get(String kind, String name) {
        AssetDescriptor<T> descriptor = describe(kind, name);
        AssetManager manager = GameContext.getInstance().resourceManager.assetManager;
        // A loaded resource comes straight from the manager. Otherwise finishLoadingAsset blocks
        // the caller until this one asset is ready, while the rest of the queue waits.
        if (!manager.isLoaded(descriptor.fileName, descriptor.type)) {
            manager.load(descriptor);
            manager.finishLoadingAsset(descriptor);
        }
        return manager.get(descriptor);
    }

    /** Queues the resources of the screen with this class name. */
    public static void requestLoad(String screen) {
        ResourceLoader loader = GameContext.getInstance().resourceManager;
        for (XmlReader.Element entry : loader.list(screen)) {
            // A fonts entry names a configuration file in its path attribute, not a resource.
            if ("fonts".equals(entry.getName())) {
                loader.load(entry.get("path"));
            } else {
                AssetDescriptor descriptor = describe(entry.getName(), entry.get("name"));
                // Each resource is held once, however many screens ask for it before it is
                // unloaded.
                if (!loader.assetManager.contains(descriptor.fileName)) {
                    loader.assetManager.load(descriptor);
                }
            }
        }
    }

    /** Goes on loading; true once every queued resource is loaded. */
    public static boolean isLoaded() {
        // update loads a step of the queue and must be called repeatedly until it returns true.
        return GameContext.getInstance().resourceManager.assetManager.update();
    }

    /**
     * The screen's resources are loaded and it is shown: the previous screen's resources that it
     * does not list are unloaded.
     */
    public static void end(String screen) {
        ResourceLoader loader = GameContext.getInstance().resourceManager;
        // On the first screen, or on the same screen again, nothing is unloaded; the screen just
        // becomes current.
        if (loader.currentScreen != null && !loader.currentScreen.equals(screen)) {
            Array<String> kept = new Array<String>();
            for (XmlReader.Element entry : loader.list(screen)) {
                // Kept names come from name, or from path for fonts entries, so the check below
                // compares entries by name whatever their kind.
                kept.add(entry.get("name", entry.get("path", null)));
            }
            for (XmlReader.Element entry : loader.list(loader.currentScreen)) {
                // Fonts are never unloaded here. An entry survives when the new screen lists any
                // entry of the same name, so spine "game/eleBomb" listed by both screens stays.
                if (!"fonts".equals(entry.getName()) && !kept.contains(entry.get("name"), false)) {
                    String fileName = describe(entry.getName(), entry.get("name")).fileName;
                    // Checked because unloading a file the manager does not hold throws.
                    if (loader.assetManager.isLoaded(fileName)) {
                        loader.assetManager.unload(fileName);
                    }
                }
            }
        }
        // The new screen becomes current even when nothing was unloaded, so the next end compares
        // against it.
        loader.currentScreen = screen;
    }

    private Array<XmlReader.Element> list(String screen) {
        if (screens == null) {
            screens = new HashMap<String, Array<XmlReader.Element>>();
            // Parsed once; later changes to the file are not seen.
            XmlReader.Element root = new XmlReader().parse(fileResolver.resolve(LIST_FILE));
            for (XmlReader.Element element : root.getChildrenByName("screen")) {
                Array<XmlReader.Element> entries = new Array<XmlReader.Element>();
                for (int i = 0; i < element.getChildCount(); i++) {
                    entries.add(element.getChild(i));
                }
                // A repeated screen name keeps only the entries of the last screen element with
                // that name.
                screens.put(element.get("name"), entries);
            }
        }
        Array<XmlReader.Element> entries = screens.get(screen);
        // An unlisted screen gets an empty list, so it queues nothing, and a later end unloads
        // every non-font entry of the previous screen.
        return entries != null ? entries : new Array<XmlReader.Element>();
    }
}
