/*
 * Models one node of a parsed action tree: its name, XML tag type, id, string attributes and child
 * actions in document order.
 */
package com.lorrolix.common.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One action of a named action file: its type (the XML tag, e.g. sequence, alpha, moveTo, run),
 * the id that parameters address it by ("r" in "r.runnable"), its attributes and its children.
 */
public class ActionDefine {
    public String name;
    public String type;
    public String id;
    /**
     * Attribute values stay as raw strings, keyed by attribute name; the map and list are final
     * but mutable, so parsing fills them in place.
     */
    public final HashMap<String, String> attributes = new HashMap<String, String>();
    public final ArrayList<ActionDefine> children = new ArrayList<ActionDefine>();
}
