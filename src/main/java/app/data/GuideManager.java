/*
 * Loads guide definitions from guides.xml into a map keyed by each guide's type, decides from
 * saved progress whether a guide is still pending, and walks its steps one at a time. showGuide
 * picks the step record, stores the root group and calls showNextStep, which schedules a
 * GuideOverlay for the next config after its delay. The overlay's click or long-press listener
 * calls back into showNextStep until the configs run out; then progress is saved and the
 * completion callback runs. The single instance holds the current overlay group, root and active
 * key that the listeners share.
 */
package app.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//Guide step manager
public final class GuideManager {
    public static GuideManager instance;
    public GuideManager() {
        System.currentTimeMillis();
        System.currentTimeMillis();
    }
    /**
     * Overlay group of the step currently shown; it is replaced on each overlay build and removed
     * by the click, long-press and skip listeners.
     */
    public Group guideGroup;
    /**
     * Key of the guide in progress; set by showGuide and cleared when showNextStep runs out of
     * configs.
     */
    public String activeKey;
    /**
     * Group that overlays are scheduled on and attached to; showGuide must set it before
     * showNextStep runs.
     */
    public Group root;
    /**
     * Scratch vector reused by findHitActor on every touch event instead of allocating one.
     */
    public final Vector2 tempPoint = new Vector2();
    public final File guidesFile = Gdx.files.internal("guides.xml").file();
    /**
     * Maps the type attribute of each guide element to its GuideStep; load replaces it as a whole.
     */
    public HashMap stepsByType = new HashMap<>();

    // returns the first candidate hit by the point (x, y) given in origin's local coordinates
    public static Actor findHitActor(GuideManager guide, Actor origin, ArrayList<Actor> candidates, float x, float y) {
        for (Actor candidate : candidates) {
            // The point is reset from (x, y) on each pass because both conversions overwrite it in
            // place.
            Vector2 point = guide.tempPoint;
            origin.localToStageCoordinates(point.set(x, y));
            candidate.stageToLocalCoordinates(point);
            if (candidate.hit(point.x, point.y, true) != null) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Synchronized lazy creation; the instance is published before load runs, and the file is
     * parsed once per process.
     */
    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            GuideManager local = new GuideManager();
            instance = local;
            local.load();
        }
        return instance;
    }

    /**
     * Expects a root element whose children are guides (attributes type and seq) and whose
     * grandchildren are steps; a later guide with the same type replaces an earlier one in the
     * map.
     */
    private void load() {
        String xml = Gdx.files.internal("guides.xml").readString();
        this.guidesFile.lastModified();
        System.currentTimeMillis();

        HashMap<String, GuideStep> guides = new HashMap<>();
        XmlReader.Element rootEl = new XmlReader().parse(xml);
        int numberOfGuides = rootEl.getChildCount();

        for (int gi = 0; gi < numberOfGuides; ++gi) {
            XmlReader.Element guideEl = rootEl.getChild(gi);
            String typeKey = guideEl.getAttribute("type");

            GuideStep guide = new GuideStep();
            guide.index = 0;

            ArrayList<StepConfig> steps = new ArrayList<>();
            int stepCount = guideEl.getChildCount();

            for (int si = 0; si < stepCount; si++) {
                XmlReader.Element stepEl = guideEl.getChild(si);

                StepConfig step = new StepConfig();

                // read raw attributes
                String rawPadding = stepEl.getAttribute("padding", null);
                String rawFingerOffset = stepEl.getAttribute("fingerOffset", null);
                // The finger and the skip button default to on when the attribute is absent.
                boolean showFinger = stepEl.getBooleanAttribute("showFinger", true);
                boolean canSkip = stepEl.getBooleanAttribute("canSkip", true);
                String rawDelegate = stepEl.getAttribute("delegateActor", null);
                String rawEvent = stepEl.getAttribute("eventType", null);
                String rawText = stepEl.getAttribute("key", null);
                stepEl.getFloatAttribute("textX", 0f); // read but not used
                float rawTextY = stepEl.getFloatAttribute("textY", 0f);
                // Delay in seconds before the overlay appears, passed to Actions.delay by
                // showNextStep.
                float rawDelay = stepEl.getFloatAttribute("delay", 0f);
                // The id attribute names an entry in GuideStep.callbacks that the overlay runs
                // when it is shown.
                String rawCallback = stepEl.getAttribute("id", null);

                // parse padding "top,bottom,left,right"
                if (rawPadding != null) {
                    // Positional: "8,4,0,0" gives top 8, bottom 4, left 0, right 0; fewer than
                    // four values throws ArrayIndexOutOfBoundsException, and a non-number throws
                    // NumberFormatException.
                    String[] parts = rawPadding.split(",");
                    step.padTop = Float.parseFloat(parts[0]);
                    step.padBottom = Float.parseFloat(parts[1]);
                    step.padLeft = Float.parseFloat(parts[2]);
                    step.padRight = Float.parseFloat(parts[3]);
                }

                // parse finger offset "offsetX,offsetY"
                if (rawFingerOffset != null) {
                    // A missing attribute leaves both offsets at 0; "0,-20" moves the finger 20
                    // units down from its default spot.
                    String[] parts = rawFingerOffset.split(",");
                    step.fingerOffsetX = Float.parseFloat(parts[0]);
                    step.fingerOffsetY = Float.parseFloat(parts[1]);
                }

                // simple fields
                step.text = rawText;
                step.textY = rawTextY;
                step.delay = rawDelay;
                step.delegateActor = rawDelegate;
                step.eventType = rawEvent;
                step.showFinger = showFinger;
                step.canSkip = canSkip;
                step.callbackKey = rawCallback;

                steps.add(step);
            }

            // guide-level configuration
            int seq = guideEl.getIntAttribute("seq", 0);
            String name = guideEl.getAttribute("type", "");

            guide.configs = steps;
            guide.seq = seq;
            guide.name = name;

            guides.put(typeKey, guide);
        }

        this.stepsByType = guides;
    }

    // mark persisted state for a guide step
    public static void markStepDone(GuideStep step) {
        // Seq -1 sets a profile flag named after the guide, a positive seq is stored as the saved
        // guideSeq, and seq 0 only rewinds index so the guide can run again; other negative values
        // persist nothing.
        int seq = step.seq;
        if (seq == -1) {
            PlayerProfile.getInstance().setFlag(step.name, true);
        } else if (seq > 0) {
            PlayerProfile.getInstance().gameSettings.putInteger("guideSeq", step.seq, true);
        } else if (seq == 0) {
            step.index = 0;
        }
    }

    // returns the step config if valid and not already completed/skipped
    public final GuideStep getPendingStep(String key) {
        // Worked case: with saved guideSeq 3, a seq 4 guide is returned but a seq 3 one is not;
        // seq 0 and any seq below -1 are always returned, and an unknown key gives null.
        GuideStep step = (GuideStep) this.stepsByType.get(key);
        if (step != null) {
            int seq = step.seq;
            if (seq == 0) {
                return step;
            }
            if (seq > 0) {
                Integer saved = PlayerProfile.getInstance().gameSettings.getInteger("guideSeq");
                if (step.seq > saved) {
                    return step;
                }
            } else if (seq == -1) {
                PlayerProfile profile = PlayerProfile.getInstance();
                String name = step.name;
                boolean done = profile.gameSettings.getBoolean(name, false);
                if (!done) {
                    return step;
                }
            } else {
                return step;
            }
        }
        return null;
    }

    // Schedules the next step of the guide. When all steps are consumed,
    // marks the guide done and runs its completion callback
    public final boolean showNextStep(GuideStep step) {
        // Index is advanced before scheduling, so the next runnable shows the following config;
        // with 3 configs, the fourth call finds index 3 and finishes the guide.
        ArrayList<StepConfig> configs = step.configs;
        if (configs == null) {
            return false;
        }
        if (step.index < configs.size()) {
            StepConfig config = configs.get(step.index);
            step.index++;
            Runnable next = new Runnable() {
                @Override
                public final void run() {
                    GuideManager.this.showNextStep(step);
                }
            };
            GuideOverlay overlay = new GuideOverlay(this, step, config, next);
            // Touch is disabled here and re-enabled by the overlay's run, so input stays blocked
            // during the config delay.
            VScreen screen = GameHolder.get().getCurrScreen();
            if (screen != null) {
                screen.setCanTouch(false);
            }
            // The overlay runs from root's action queue after config.delay seconds, so root must
            // still be on a stage for it to fire.
            this.root.addAction(Actions.delay(config.delay, Actions.run(overlay)));
            return true;
        }
        // Reached when no configs are left, including after SkipListener clears them.
        markStepDone(step);
        Runnable done = step.onComplete;
        if (done != null) {
            done.run();
        }
        // Clearing activeKey lets showGuide look up this key again.
        this.activeKey = null;
        return false;
    }

    // Entry point. Attempts to show the guide identified by key, attaching it to root
    public final boolean showGuide(String key, Group root, Runnable inFlag) {
        // Without a root nothing can be shown, so the caller's callback runs at once and false is
        // returned.
        if (root == null) {
            if (inFlag != null) {
                inFlag.run();
            }
            return false;
        }
        this.root = root;
        GuideStep target = null;
        // While key is the same String object as activeKey, no lookup is done, target stays null
        // and the callback runs right away.
        if (key != this.activeKey) {
            target = getPendingStep(key);
            if (target == null) {
                int seq = PlayerProfile.getInstance().gameSettings.getInteger("guideSeq");
                // Fallback to a per-progress variant: key "shop" with saved guideSeq 2 looks up
                // "shop_2".
                target = getPendingStep(key + "_" + seq);
            }
        }
        if (target != null) {
            // onComplete takes the caller's callback so it runs when the guide finishes or is
            // skipped; callbacks is reset, so any map for callbackKey lookups must be assigned
            // after this call.
            target.onComplete = inFlag;
            target.callbacks = null;
            this.activeKey = key;
            return showNextStep(target);
        }
        if (inFlag != null) {
            inFlag.run();
        }
        return false;
    }

    /**
     * Per-guide runtime record shared across showings: index is the next config to show and
     * persists between calls, while onComplete and callbacks are set on each showGuide.
     */
    public static final class GuideStep {
        public String name;
        public Map<String, Runnable> callbacks;
        public ArrayList<StepConfig> configs;
        public int index;
        public Runnable onComplete;
        public int seq;
    }

    /**
     * One parsed step element; the padding values widen the cutout, and the sign of textY places
     * the text above (positive) or below the target.
     */
    public static final class StepConfig {
        public String text;
        public float delay;
        public float padTop, padBottom, padLeft, padRight;
        public float fingerOffsetX, fingerOffsetY;
        public boolean showFinger, canSkip;
        public String callbackKey;
        public String delegateActor;
        public String eventType; // "click" or "longPress"
        public float textY;
    }
}
