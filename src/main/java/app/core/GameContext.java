/*
 * Lazily creates one shared context on the first getInstance call. Every resource service, factory
 * and cache is built once with it and reached through it; for example, AnimationCache.buildFrames
 * reads its textures from the assets here.
 */
package app.core;

import animation.AnimationFactory;
import app.cache.AnimationCache;
import app.spine.SpineFactory;
import assets.ResourceLoader;
import effects.ParticleFactory;
import res.GameAssets;

/**
 * The game's shared state and services: its resources and the factories of its images, spines,
 * particle effects, animations and named actions.
 */
public class GameContext {
    /** The key the level files are encoded with: the setting "match3.encryptionKey". */
    public static String encryptionKey = System.getProperty("match3.encryptionKey", "fenvabex");

    /**
     * Created on demand; getInstance is synchronized, so concurrent first calls still build only
     * one instance.
     */
    private static GameContext instance;

    public final ResourceLoader resourceManager = new ResourceLoader();
    public final GameAssets assets = new GameAssets();
    public final SpineFactory spines = new SpineFactory();
    public final ParticleFactory particles = new ParticleFactory();
    public final AnimationFactory animations = new AnimationFactory();
    public final ActionFactory actions = new ActionFactory();
    public final AnimationCache animationCache = new AnimationCache();

    public static synchronized GameContext getInstance() {
        if (instance == null) {
            instance = new GameContext();
        }
        return instance;
    }
}
