package graphics;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** A loaded particle effect; actors draw copies of it. */
public class ParticleData extends ParticleEffect {
}
