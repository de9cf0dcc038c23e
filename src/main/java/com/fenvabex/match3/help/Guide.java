/*
 * Holds the settings for one tutorial guide as plain fields with getters and setters. padding and
 * fingerOffset arrive as comma-separated strings, and initGuide parses them into the numeric
 * padding and finger-offset fields. Until initGuide runs, those numbers keep their default 0 or
 * whatever a setter stored. HelpData.init calls initGuide on each step's guide after parsing.
 */
package com.fenvabex.match3.help;

public class Guide {
    private String key;
    private boolean canSkip;
    private float delay;
    private float textY;
    private boolean showFinger;
    /**
     * Raw "x,y" string; initGuide parses its two parts into fingerOffsetX and fingerOffsetY.
     */
    private String fingerOffset;
    private String delegateActor;
    private String eventType;
    /**
     * Raw "top,bottom,left,right" string, which initGuide parses into the four padding floats.
     */
    private String padding;
    private float paddingTop;
    private float paddingBottom;
    private float paddingLeft;
    private float paddingRight;
    private float fingerOffsetX;
    private float fingerOffsetY;

    public float getDelay() {
        return delay;
    }

    public String getDelegateActor() {
        return delegateActor;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFingerOffset() {
        return fingerOffset;
    }

    public float getFingerOffsetX() {
        return fingerOffsetX;
    }

    public float getFingerOffsetY() {
        return fingerOffsetY;
    }

    public String getKey() {
        return key;
    }

    public String getPadding() {
        return padding;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getTextY() {
        return textY;
    }

    /**
     * padding is read as top, bottom, left, right, so "10,20,5,0" gives top 10, bottom 20, left 5
     * and right 0. It needs at least four numbers, extra parts are ignored, and a short or
     * non-numeric string throws. fingerOffset is read as x then y. A null string leaves its
     * numbers untouched, so values stored through the setters survive.
     */
    public void initGuide() {
        if (padding != null) {
            String[] p = padding.split(",");
            paddingTop = Float.parseFloat(p[0]);
            paddingBottom = Float.parseFloat(p[1]);
            paddingLeft = Float.parseFloat(p[2]);
            paddingRight = Float.parseFloat(p[3]);
        }
        if (fingerOffset != null) {
            String[] p = fingerOffset.split(",");
            fingerOffsetX = Float.parseFloat(p[0]);
            fingerOffsetY = Float.parseFloat(p[1]);
        }
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public boolean isShowFinger() {
        return showFinger;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setDelegateActor(String delegateActor) {
        this.delegateActor = delegateActor;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFingerOffset(String fingerOffset) {
        this.fingerOffset = fingerOffset;
    }

    /**
     * A value set here is overwritten by the next initGuide call whenever fingerOffset is
     * non-null.
     */
    public void setFingerOffsetX(float fingerOffsetX) {
        this.fingerOffsetX = fingerOffsetX;
    }

    public void setFingerOffsetY(float fingerOffsetY) {
        this.fingerOffsetY = fingerOffsetY;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * A value set here is overwritten by the next initGuide call whenever padding is non-null.
     */
    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setShowFinger(boolean showFinger) {
        this.showFinger = showFinger;
    }

    public void setTextY(float textY) {
        this.textY = textY;
    }

}
