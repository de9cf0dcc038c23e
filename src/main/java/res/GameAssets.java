/*
 * Looks up named images across every UI atlas the asset manager has loaded, and hands them out as
 * regions, drawables, nine-patches or Image actors; fonts come from the same manager. Every image
 * getter funnels through getTexture, which throws on a missing name. A caller that may ask for an
 * absent image must therefore test atlas.findRegion first, as UserHeadView does.
 */
package res;

import actors.StyledLabel;
import app.core.GameContext;
import app.text.GlyphFont;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;
import graphics.AtlasData;

/**
 * The game's own skin: images by name ("interface/grayBg") from every loaded UI atlas, as regions,
 * drawables and Image actors, and the fonts by name.
 */
public class GameAssets {
    /** The regions of every loaded UI atlas. */
    public final TextureAtlas atlas = new TextureAtlas() {
        @Override
        public AtlasRegion findRegion(String name) {
            // The asset manager is asked on every call, so atlases loaded later are seen at once.
            // When several atlases hold the same name, the first one returned wins.
            Array<AtlasData> atlases = GameContext.getInstance().resourceManager.assetManager.getAll(AtlasData.class, new Array<AtlasData>());
            for (AtlasData data : atlases) {
                AtlasRegion region = data.findRegion(name);
                if (region != null) {
                    return region;
                }
            }
            // Null when no loaded atlas holds the name, unlike getTexture, which throws.
            return null;
        }
    };
    /** The scene2d skin of the guide overlay, read when it is first shown. */
    public Skin skin;

    /**
     * Every other image getter here goes through this method, so all of them throw on an unknown
     * name.
     */
    public TextureAtlas.AtlasRegion getTexture(String name) {
        TextureAtlas.AtlasRegion region = atlas.findRegion(name);
        if (region == null) {
            throw new GdxRuntimeException("No image in the loaded atlases: " + name);
        }
        return region;
    }

    /** The image as a drawable; null for no name (e.g. a button without an icon). */
    public TextureRegionDrawable getDrawable(String name) {
        // Only a null name gets the null shortcut; an unknown non-null name still throws.
        return name == null ? null : new TextureRegionDrawable(getTexture(name));
    }

    public TextureRegionDrawable getDrawable(String name, boolean flipX, boolean flipY) {
        return new TextureRegionDrawable(flipped(name, flipX, flipY));
    }

    public NinePatchDrawable getNinePatchDrawable(String name, int left, int top, int right, int bottom, boolean flipX, boolean flipY) {
        // NinePatch takes left, right, top, bottom, so the arguments are reordered from this
        // method's left, top, right, bottom.
        return new NinePatchDrawable(new NinePatch(flipped(name, flipX, flipY), left, right, top, bottom));
    }

    /** A nine-patch when a split is positive, else the plain image. */
    public BaseDrawable getGlobalDrawable(String name, int left, int top, int right, int bottom, boolean flipX, boolean flipY) {
        // Any split above zero selects a nine-patch. For example, splits 0,0,0,0 give a plain
        // stretched drawable, while 0,4,0,0 give a nine-patch.
        if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            return getNinePatchDrawable(name, left, top, right, bottom, flipX, flipY);
        }
        return getDrawable(name, flipX, flipY);
    }

    /** The image as a nine-patch, with the splits its atlas gives it (none: it stretches whole). */
    public NinePatch getNinePatch(String name) {
        TextureAtlas.AtlasRegion region = getTexture(name);
        // The atlas's "split" value, when present, holds four numbers that are passed straight
        // through in their stored order.
        int[] splits = region.findValue("split");
        return splits != null ? new NinePatch(region, splits[0], splits[1], splits[2], splits[3]) : new NinePatch(region);
    }

    public Image createImage(String name) {
        return new Image(getDrawable(name));
    }

    public Image createImage(String name, boolean flipX, boolean flipY) {
        return new Image(getDrawable(name, flipX, flipY));
    }

    public GlyphFont getFont(String name) {
        // The font must already be loaded, because AssetManager.get throws for an asset that
        // isn't.
        return GameContext.getInstance().resourceManager.assetManager.get(name, GlyphFont.class);
    }

    public FntLabel createFntLabel(String font, String text, Color color) {
        GlyphFont glyphFont = getFont(font);
        // A null text becomes empty and goes through the font's prepareText; the style pairs that
        // font with the given colour.
        return new StyledLabel(glyphFont.prepareText(text != null ? text : ""), new Label.LabelStyle(glyphFont, color));
    }

    private TextureRegion flipped(String name, boolean flipX, boolean flipY) {
        TextureRegion region = getTexture(name);
        if (flipX || flipY) {
            // The region is copied before flipping, so the shared atlas region that every other
            // caller uses stays unflipped; unflipped requests get the shared region itself.
            region = new TextureRegion(region);
            region.flip(flipX, flipY);
        }
        return region;
    }
}
