package effects;

import assets.ResourceLoader;
import graphics.ParticleData;

/** Makes particle-effect actors by effect name, e.g. "starLight". */
public class ParticleFactory {
    public Effect createEffect(String name, float scale) {
        ParticleData data = ResourceLoader.get("particle", name);
        return new Effect(data, scale);
    }
}
