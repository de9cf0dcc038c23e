/*
 * load reads the layout XML and sizes the target from the root's width and height. read turns each
 * child element into its layout data class by reflection, and ActorBuilder makes the actor from
 * that data, which is added to the target. read recurses into group elements, so nested layouts
 * become nested data before any actor is built.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

import game.factory.ActorBuilder;
import layout.ElementData;
import layout.GroupBaseData;

/**
 * Builds a layout into a group: a file ("ui/dialog/rate_dialog.xml") or a named template
 * ("toast", in ui/template/toast.xml). The layout's root gives the group its size and its
 * elements become the group's children; each tag names a layout.*Data class (Image, Label, ...).
 */
public final class UiLoader {
    public static void load(Group target, String name) {
        // Any name ending in .xml is taken as a full path; anything else is a template name.
        String path = name.endsWith(".xml") ? name : "ui/template/" + name + ".xml";
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(path));
        // A missing width or height keeps the target's current size.
        target.setSize(root.getFloatAttribute("width", target.getWidth()), root.getFloatAttribute("height", target.getHeight()));
        for (int i = 0; i < root.getChildCount(); i++) {
            target.addActor(ActorBuilder.INSTANCE.buildActor(read(root.getChild(i)), target));
        }
    }

    private static ElementData read(XmlReader.Element element) {
        try {
            // The tag <Image> maps to layout.ImageData, so each tag needs a matching class with a
            // no-argument constructor.
            ElementData data = (ElementData) Class.forName("layout." + element.getName() + "Data").getDeclaredConstructor().newInstance();
            ObjectMap<String, String> attributes = element.getAttributes();
            if (attributes != null) {
                for (ObjectMap.Entry<String, String> attribute : attributes) {
                    // Each attribute is written as a String into the public field of the same
                    // name. An attribute with no such field raises a reflective error, which ends
                    // in the exception below.
                    data.getClass().getField(attribute.key).set(data, attribute.value);
                }
            }
            if (data instanceof GroupBaseData) {
                ArrayList<ElementData> children = new ArrayList<ElementData>();
                for (int i = 0; i < element.getChildCount(); i++) {
                    children.add(read(element.getChild(i)));
                }
                ((GroupBaseData) data).children = children;
            }
            return data;
        } catch (ReflectiveOperationException e) {
            // The tag name goes into the message, so a broken layout reports which element failed.
            throw new GdxRuntimeException("Bad layout element <" + element.getName() + ">", e);
        }
    }
}
