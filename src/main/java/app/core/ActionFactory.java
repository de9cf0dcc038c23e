/*
 * Turns an ActionDefine tree, loaded by name from the resource loader, into a matching scene2d
 * Action, recursing through the children of composite types. Every attribute read goes through one
 * lookup that lets the caller's parameter map override the file. Numeric reads accept Number
 * values or numeric text and fall back to a default for each type when nothing is given.
 */
package app.core;

import assets.ResourceLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrolix.common.entity.ActionDefine;

import java.util.Collections;
import java.util.Map;

/**
 * Builds scene2d actions from named action files, e.g. "action_dialog/DialogShow" from
 * action_dialog/DialogShow.xml. A parameter "id.attribute" replaces that attribute of the action
 * with that id, e.g. "r.runnable" gives the run action with id r its Runnable.
 */
public class ActionFactory {
    public Action createAction(String name) {
        // An empty map means every attribute comes from the file.
        return createAction(name, Collections.<String, Object>emptyMap());
    }

    public Action createAction(String name, Map<String, Object> params) {
        ActionDefine define = ResourceLoader.get("action", name);
        return build(define, params);
    }

    private Action build(ActionDefine define, Map<String, Object> params) {
        // Both are read for every type, even types that ignore them, so an unknown interpolation
        // name fails any action.
        float duration = number(define, params, "duration", 0f);
        Interpolation interpolation = interpolation(define.attributes.get("interpolation"));
        switch (define.type) {
            case "sequence":
            case "parallel": {
                // Actions.sequence returns a SequenceAction, a ParallelAction subclass, so one
                // variable holds both kinds and children are added in file order.
                ParallelAction group = "sequence".equals(define.type) ? Actions.sequence() : Actions.parallel();
                for (ActionDefine child : define.children) {
                    group.addAction(build(child, params));
                }
                return group;
            }
            case "repeat":
                // Only the first child is used, and a repeat with no children fails on get(0); the
                // count is truncated, so "2.7" repeats twice.
                return Actions.repeat((int) number(define, params, "count", 1f), build(define.children.get(0), params));
            case "forever":
                return Actions.forever(build(define.children.get(0), params));
            case "delay":
                return Actions.delay(duration);
            case "alpha":
                return Actions.alpha(number(define, params, "a", 1f), duration, interpolation);
            case "moveTo":
                return Actions.moveTo(number(define, params, "x", 0f), number(define, params, "y", 0f), duration, interpolation);
            case "moveBy":
                return Actions.moveBy(number(define, params, "x", 0f), number(define, params, "y", 0f), duration, interpolation);
            case "scaleTo":
                return Actions.scaleTo(number(define, params, "x", 1f), number(define, params, "y", 1f), duration, interpolation);
            case "scaleBy":
                return Actions.scaleBy(number(define, params, "x", 0f), number(define, params, "y", 0f), duration, interpolation);
            case "rotateBy":
                return Actions.rotateBy(number(define, params, "amount", 0f), duration, interpolation);
            case "visible":
                // Anything other than "true" in any case, including a missing attribute, gives
                // false.
                return Actions.visible(Boolean.parseBoolean(String.valueOf(value(define, params, "visible"))));
            case "run": {
                Runnable runnable = (Runnable) value(define, params, "runnable");
                // A run without a Runnable becomes a zero-length delay, so a sequence still moves
                // past it.
                return runnable != null ? Actions.run(runnable) : Actions.delay(0f);
            }
            case "removeActor":
                return Actions.removeActor();
            default:
                throw new GdxRuntimeException("Unknown action type: " + define.type);
        }
    }

    private static Object value(ActionDefine define, Map<String, Object> params, String attribute) {
        String key = define.id + "." + attribute;
        // Overrides apply only when the action has an id: with id r, the key "r.runnable" in
        // params wins over the file, even when its value is null.
        return define.id != null && params.containsKey(key) ? params.get(key) : define.attributes.get(attribute);
    }

    private static float number(ActionDefine define, Map<String, Object> params, String attribute, float defaultValue) {
        Object value = value(define, params, attribute);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        // Text is parsed as a float, so x="1.5" gives 1.5f while x="abc" throws
        // NumberFormatException.
        return value != null ? Float.parseFloat(value.toString()) : defaultValue;
    }

    private static Interpolation interpolation(String name) {
        if (name == null) {
            return Interpolation.linear;
        }
        try {
            // The name must match a public static field of Interpolation exactly, such as "pow2";
            // getField is case-sensitive.
            return (Interpolation) Interpolation.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Unknown interpolation: " + name, e);
        }
    }
}
