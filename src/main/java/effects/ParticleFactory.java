/*
 * Caches one particle pool per effect name and builds a new Effect actor around a pooled effect
 * each time one is requested.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import java.util.HashMap;

import assets.ResourceLoader;
import graphics.ParticleData;

/** Makes particle-effect actors by effect name, e.g. "starLight", from a pool per effect. */
public class ParticleFactory {
    /**
     * Pools are created on first request and kept for the factory's lifetime; the map is not
     * synchronised.
     */
    private final HashMap<String, ParticleEffectPool> pools = new HashMap<String, ParticleEffectPool>();

    public Effect createEffect(String name, float scale) {
        ParticleEffectPool pool = pools.get(name);
        if (pool == null) {
            ParticleData data = ResourceLoader.get("particle", name);
            // Starts with capacity 1 and keeps at most 16 freed effects for reuse; further freed
            // ones are dropped.
            pool = new ParticleEffectPool(data, 1, 16);
            pools.put(name, pool);
        }
        return new Effect(pool.obtain(), scale);
    }
}
