/*
 * Builds and attaches the on-screen overlay for one guide step when run as a delayed action. It
 * finds the named target actors, cuts a padded hole around the first one with four dimming images
 * and a frame, places a hint label and an optional pulsing finger, and wires skip, input
 * forwarding and completion listeners onto the frame. Completion listeners remove the overlay and
 * run onDone, which asks the manager for the next step. Touch is re-enabled at the end whether or
 * not a target was found.
 */
package app.data;

import androidx.appcompat.widget.ScreenConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VScreen;

import app.core.GameContext;
import res.GameAssets;
import app.text.Strings;

import java.util.ArrayList;
import java.util.Map;

//Overlay renderer for a single step. Builds the dim mask + highlight frame, text label, and optional finger animation
public final class GuideOverlay implements Runnable {
    public final GuideManager guide;
    public final GuideManager.GuideStep step;
    public final GuideManager.StepConfig config;
    public final Runnable onDone; //invoked on successful target interaction

    public GuideOverlay(GuideManager guide, GuideManager.GuideStep step, GuideManager.StepConfig config, Runnable onDone) {
        this.guide = guide;
        this.step = step;
        this.config = config;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        GuideManager g = this.guide;
        GuideManager.StepConfig cfg = this.config;
        GuideManager.GuideStep s = this.step;

        // 1) Resolve target actors for the current screen
        ArrayList<Actor> actors = new ArrayList<>();

        // delegateActor may list several names separated by commas; names not found on the current
        // screen are dropped, and the first actor found becomes the primary target.
        String delegateRaw = cfg.delegateActor;
        if (delegateRaw != null) {
            VScreen screen = GameHolder.get().getCurrScreen();
            String[] names = delegateRaw.contains(",") ? delegateRaw.split(",") : new String[]{ delegateRaw };
            if (names != null && names.length > 0) {
                int count = names.length;
                for (int i = 0; i < count; i++) {
                    String name = names[i];
                    Actor found = screen.findActor(name);
                    if (found != null) {
                        actors.add(found);
                    }
                }
            }
        }

        // When no named actor is found, no overlay or listeners are built and only the touch
        // restore and callback at the end run, so onDone is not called for this step.
        if (!actors.isEmpty()) {
            // primary target defines the cutout
            Actor primary = actors.get(0);
            // Stage position of the primary's local origin; the cutout, text and finger positions
            // are all based on it.
            Vector2 topLeft = primary.localToStageCoordinates(new Vector2());

            float padL = cfg.padLeft;
            float padB = cfg.padBottom;
            float padR = cfg.padRight;
            float padT = cfg.padTop;

            // The cutout adds the padding plus a fixed 20-unit margin on each side: an actor at
            // (100, 200) sized 80x40 with zero padding gives a cutout at (80, 180) of 120x80.
            float cutoutX = topLeft.x - padL - 20f;
            float cutoutY = topLeft.y - padB - 20f;
            float cutoutW = primary.getWidth() + padR + padL + 40f;
            float cutoutH = primary.getHeight() + padT + padB + 40f;

            // Stored on the manager so the click, long-press and skip listeners can remove it
            // later.
            Group overlay = g.guideGroup = new Group();

            // 2) Build four dim rectangles around the cutout
            Rectangle cutout = new Rectangle(cutoutX, cutoutY, cutoutW, cutoutH);

            Rectangle top    = new Rectangle(0f, cutout.y + cutout.height, ScreenConfig.worldWidth, ScreenConfig.worldHeight - cutout.y + cutout.height);
            Rectangle bottom = new Rectangle(0f, 0f, ScreenConfig.worldWidth, cutout.y);
            Rectangle left   = new Rectangle(0f, cutout.y, cutout.x, cutout.height);
            Rectangle right  = new Rectangle(cutout.x + cutout.width, cutout.y, ScreenConfig.worldWidth - cutout.x + cutout.width, cutout.height);

            Rectangle[] dims = new Rectangle[]{ top, bottom, left, right };

            for (int i = 0; i < 4; i++) {
                Rectangle r = dims[i];

                // semi-transparent black mask
                Color dim = new Color(0f, 0f, 0f, 0.75f);

                // The shared skin is loaded on first use, with a linear filter set on its default
                // font texture; later steps reuse it.
                GameAssets resources = GameContext.getInstance().assets;
                if (resources.skin == null) {
                    Skin skin = new Skin(Gdx.files.internal("libres/skin/skin.json"));
                    resources.skin = skin;
                    BitmapFont font = skin.getFont("default");
                    if (font != null) {
                        GLTexture texture = font.getRegion().getTexture();
                        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                        texture.setFilter(filter, filter);
                    }
                }

                // Each dim piece is the skin's white drawable tinted 75% opaque black, then
                // stretched to its rectangle by setBounds.
                Drawable white = resources.skin.newDrawable("white", dim);
                white.setMinWidth(100f);
                white.setMinHeight(100f);

                Actor rectActor = new Image(white);
                rectActor.setSize(100f, 100f);
                rectActor.setBounds(r.x, r.y, r.width, r.height);

                overlay.addActor(rectActor);
            }

            // highlighted frame aligned to target bounds
            Actor frame = ScreenConfig.templateActor("grayBgFrame");
            // The frame matches the cutout exactly and carries the forwarding and completion
            // listeners added below.
            frame.setBounds(cutoutX, cutoutY, cutoutW, cutoutH);
            overlay.addActor(frame);

            // 3) Hint text group, placed above or below the target
            Group txtSlot = (Group) ScreenConfig.templateGroup("guide");

            float textY = cfg.textY;
            float yAnchor = topLeft.y;
            // Positive textY puts the slot above the target: actor y 200, height 40, padTop 0 and
            // textY 30 give 270. Zero or negative places the slot's top at the target's y minus
            // padBottom, and a negative textY moves it back up by that amount.
            float yPos = (textY > 0f)
                    ? yAnchor + primary.getHeight() + padT + textY
                    : yAnchor - txtSlot.getHeight() - padB - textY;

            // The slot is centered horizontally on the world width, whatever the target's x.
            float startX = (ScreenConfig.worldWidth / 2f) - (txtSlot.getWidth() / 2f);
            txtSlot.setPosition(startX, yPos);

            Label label = (Label) txtSlot.findActor("textLabel");
            label.setText(Strings.get(cfg.text));
            overlay.addActor(txtSlot);

            // 4) Finger indicator (pulsing alpha)
            if (cfg.showFinger) {
                Actor finger = ScreenConfig.templateActor("fingerClick");
                // The finger is not touchable, so it does not catch input meant for the frame
                // beneath it.
                finger.setTouchable(Touchable.disabled);

                float fx = topLeft.x + (primary.getWidth() / 2f) + cfg.fingerOffsetX;
                // x is the target's horizontal center; y puts the finger's top edge at the
                // target's vertical center; each is then shifted by the configured offsets.
                float fy = topLeft.y + (primary.getHeight() / 2f) - finger.getHeight() + cfg.fingerOffsetY;

                finger.setPosition(fx, fy);
                // Fades to transparent over 1 second and back over 1 second, repeating until the
                // overlay is removed.
                finger.addAction(
                        Actions.forever(
                                Actions.sequence(Actions.alpha(0f, 1f), Actions.alpha(1f, 1f))
                        )
                );
                overlay.addActor(finger);
            }

            // 5) Wire skip button (optional)
            Actor skip = overlay.findActor("skip");
            if (cfg.canSkip) {
                skip.setVisible(true);
                skip.addListener(new SkipListener(g, s));
            } else {
                skip.setVisible(false);
            }

            // 6) Attach overlay to screen root
            g.root.addActor(overlay);

            // 7) Forward input to the targets, then wire the step callback by eventType
            if (actors.size() == 1) {
                Actor target = actors.get(0);
                frame.addListener(new ForwardListener(g, target));
            } else if (actors.size() > 1) {
                frame.addListener(new MultiTargetListener(g, frame, actors));
            }

            // The completion listener is what advances the guide; an eventType other than click or
            // longPress leaves the step without one.
            if ("click".equals(cfg.eventType)) {
                frame.addListener(new ClickCallbackListener(g, onDone));
            } else if ("longPress".equals(cfg.eventType)) {
                frame.addListener(new LongPressCallbackListener(g, onDone));
            }
        }

        // 8) Restore input and run the step's callback if present
        VScreen screen2 = GameHolder.get().getCurrScreen();
        if (screen2 != null) {
            screen2.setCanTouch(true);
        }

        // callbackKey selects a runnable from the step's callbacks map, run after the overlay is
        // attached; a missing map or key runs nothing.
        String cbKey = cfg.callbackKey;
        if (cbKey != null) {
            Map<String, Runnable> map = s.callbacks;
            Runnable cb = map != null ? (Runnable) map.get(cbKey) : null;
            if (cb != null) {
                cb.run();
            }
        }
    }
}
