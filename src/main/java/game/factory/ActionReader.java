/*
 * Turns an XML element tree into an ActionDefine tree by recursion. The tag name becomes type,
 * every attribute is copied, id comes from the attributes, and each child is read the same way in
 * document order.
 */
package game.factory;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

/** Reads an action file's XML element, with its children, into an ActionDefine. */
public final class ActionReader {
    /** index is the element's place among its parent's children, named in read errors. */
    public static ActionDefine read(XmlReader.Element element, int index) {
        // A nameless element stops the whole read with an exception that names its index.
        if (element.getName() == null) {
            throw new GdxRuntimeException("action element " + index + " has no type");
        }
        ActionDefine define = new ActionDefine();
        define.type = element.getName();
        ObjectMap<String, String> attributes = element.getAttributes();
        if (attributes != null) {
            for (ObjectMap.Entry<String, String> entry : attributes) {
                define.attributes.put(entry.key, entry.value);
            }
        }
        define.id = define.attributes.get("id");
        for (int i = 0; i < element.getChildCount(); i++) {
            // The index passed down is the child's position under this element, so an error names
            // only its local place, e.g. 2 for the third child. Recursion depth equals the nesting
            // depth of the XML.
            define.children.add(read(element.getChild(i), i));
        }
        return define;
    }
}
