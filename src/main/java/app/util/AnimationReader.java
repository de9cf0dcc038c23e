/*
 * Parses one animation XML into AnimationData. The root's attributes set the timing and play mode,
 * and each frame element adds one image name, in file order.
 */
package app.util;

import animation.AnimationData;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Reads an animation file:
 * {@code <animation frameDuration="0.1" playMode="LOOP"><frame image="game/light1"/>...</animation>}.
 */
public final class AnimationReader {
    public static AnimationData read(FileHandle file) {
        XmlReader.Element root = new XmlReader().parse(file);
        AnimationData data = new AnimationData();
        // A missing attribute leaves the default AnimationData starts with.
        data.frameDuration = root.getFloatAttribute("frameDuration", data.frameDuration);
        String playMode = root.getAttribute("playMode", null);
        if (playMode != null) {
            // valueOf needs the exact enum name, such as "LOOP"; any other spelling throws
            // IllegalArgumentException.
            data.playMode = Animation.PlayMode.valueOf(playMode);
        }
        for (XmlReader.Element frame : root.getChildrenByName("frame")) {
            data.images.add(frame.getAttribute("image"));
        }
        return data;
    }
}
