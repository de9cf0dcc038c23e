/*
 * Lists every board element kind with the code that identifies it and the image it is drawn with,
 * and getElementType turns a code back into its constant. Plain pieces use single letters, most
 * special pieces use Z followed by a number, and blank or placeholder cells use symbol codes.
 * Several kinds share the element/eleBlank image, so an image name does not identify an element.
 */
package com.fenvabex.match3.core.enums;

public enum ElementType {
    /**
     * The seven plain pieces, with codes A to G.
     */
    eleA("A", "element/eleA"),
    eleB("B", "element/eleB"),
    eleC("C", "element/eleC"),
    eleD("D", "element/eleD"),
    eleE("E", "element/eleE"),
    eleF("F", "element/eleF"),
    eleG("G", "element/eleG"),
    /**
     * Numbered families count up in their codes: barrier to barrier6 are Z1 to Z6, and
     * layerBarrier to layerBarrier6 are Z11 to Z16.
     */
    barrier("Z1", "element/eleBarrier"),
    barrier2("Z2", "element/eleBarrier2"),
    barrier3("Z3", "element/eleBarrier3"),
    barrier4("Z4", "element/eleBarrier4"),
    barrier5("Z5", "element/eleBarrier5"),
    barrier6("Z6", "element/eleBarrier6"),
    hardDropableBarrier("Z7", "element/eleHardDropableBarrier"),
    goal("Z8", "element/eleBlank"),
    layerBarrier("Z11", "element/eleLayerBarrier"),
    layerBarrier2("Z12", "element/eleLayerBarrier2"),
    layerBarrier3("Z13", "element/eleLayerBarrier3"),
    layerBarrier4("Z14", "element/eleLayerBarrier4"),
    layerBarrier5("Z15", "element/eleLayerBarrier5"),
    layerBarrier6("Z16", "element/eleLayerBarrier6"),
    boss("Z17", "element/eleBlank"),
    destination("Z18", "element/eleBlank"),
    unionBarrier("Z21", "element/eleUnionBarrier"),
    unionBarrier2("Z22", "element/eleUnionBarrier2"),
    unionBarrier3("Z23", "element/eleUnionBarrier3"),
    unionBarrier4("Z24", "element/eleUnionBarrier4"),
    unionBarrierB("Z25", "element/eleUnionBarrierB"),
    unionBarrierB2("Z26", "element/eleUnionBarrierB2"),
    unionBarrierB3("Z27", "element/eleUnionBarrierB3"),
    unionBarrierB4("Z28", "element/eleUnionBarrierB4"),
    /**
     * gold is Z19 and the two bombs are Z9 and Z10, so code numbers do not follow declaration
     * order.
     */
    gold("Z19", "element/eleGold"),
    clearBomb("Z9", "element/eleBlank"),
    bigBomb("Z10", "element/eleBlank"),
    smallXCrossBarrier("Z41", "element/smallXCrossBarrier"),
    smallXCrossBarrier2("Z42", "element/smallXCrossBarrier2"),
    smallXCrossBarrier3("Z43", "element/smallXCrossBarrier3"),
    smallXCrossBarrier4("Z44", "element/smallXCrossBarrier4"),
    add5Moves("Z31", "element/add5Moves"),
    add5Moves2("Z32", "element/add5Moves2"),
    add5Moves3("Z33", "element/add5Moves3"),
    add5Moves4("Z34", "element/add5Moves4"),
    helperProducer("Z35", "element/eleBlank"), // 道具生产机
    helperProducer2("Z36", "element/eleBlank"), // 道具生产机
    helperProducer3("Z37", "element/eleBlank"), // 道具生产机
    helperProducer4("Z38", "element/eleBlank"), // 道具生产机
    bombBarrier("Z45", "element/eleBombBarrier"),
    bombBarrier2("Z46", "element/eleBombBarrier2"),
    bombBarrier3("Z47", "element/eleBombBarrier3"),
    bombBarrier4("Z48", "element/eleBombBarrier4"),
    linkedBarrierA1("Z51", "element/eleLinkedBarrierA1"),
    linkedBarrierA2("Z52", "element/eleLinkedBarrierA2"),
    linkedBarrierA3("Z53", "element/eleLinkedBarrierA3"),
    linkedBarrierA4("Z54", "element/eleLinkedBarrierA4"),
    linkedBarrierA5("Z55", "element/eleLinkedBarrierA5"),
    linkedBarrierA6("Z56", "element/eleLinkedBarrierA6"),
    linkedBarrierA7("Z57", "element/eleLinkedBarrierA7"),
    linkedBarrierA8("Z58", "element/eleLinkedBarrierA8"),
    linkedBarrierA9("Z59", "element/eleLinkedBarrierA9"),
    linkedBarrierA10("Z60", "element/eleLinkedBarrierA10"),
    linkedBarrierB1("Z61", "element/eleLinkedBarrierB1"),
    linkedBarrierB2("Z62", "element/eleLinkedBarrierB2"),
    linkedBarrierB3("Z63", "element/eleLinkedBarrierB3"),
    linkedBarrierB4("Z64", "element/eleLinkedBarrierB4"),
    linkedBarrierB5("Z65", "element/eleLinkedBarrierB5"),
    linkedBarrierB6("Z66", "element/eleLinkedBarrierB6"),
    linkedBarrierB7("Z67", "element/eleLinkedBarrierB7"),
    linkedBarrierB8("Z68", "element/eleLinkedBarrierB8"),
    linkedBarrierB9("Z69", "element/eleLinkedBarrierB9"),
    linkedBarrierB10("Z70", "element/eleLinkedBarrierB10"),
    /**
     * The horizontal and vertical families reuse the bombBarrier images, so only their codes tell
     * them apart.
     */
    horizontalBarrier("Z71", "element/eleBombBarrier"),
    horizontalBarrier2("Z72", "element/eleBombBarrier2"),
    horizontalBarrier3("Z73", "element/eleBombBarrier3"),
    horizontalBarrier4("Z74", "element/eleBombBarrier4"),
    verticalBarrier("Z75", "element/eleBombBarrier"),
    verticalBarrier2("Z76", "element/eleBombBarrier2"),
    verticalBarrier3("Z77", "element/eleBombBarrier3"),
    verticalBarrier4("Z78", "element/eleBombBarrier4"),
    same("@1", "element/eleBlank"),
    blank("#", "element/eleBlank"),
    dropableBlank("^", "element/eleBlank"),
    spaceHolder("*", "element/eleBlank"),
    randomAll("@", "element/eleBlank");

    /**
     * These fields are public and not final; changing a constant's code also changes what
     * getElementType matches for the rest of the run.
     */
    public String imageName, code;

    private ElementType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * Scans all constants in declaration order and returns the first whose code equals the
     * argument exactly, case included. For example, "Z7" gives hardDropableBarrier, while "z7", an
     * unknown code or null gives null, so callers must handle a null result.
     */
    public static ElementType getElementType(String code) {
        for (ElementType item : ElementType.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
