/*
 * Label that can draw an eight-direction outline and a shadow beneath its text. Projection draws
 * one shadow copy at the shadow offset. Smear draws a run of copies stepping back toward the
 * label. Every shadow style then ends in drawOutline, which draws the outline ring and the text,
 * or else falls back to the plain Label draw. The temp colors are reused on each draw, so drawing
 * allocates no Color.
 */
package com.lorrolix.common.scene2d.ui.actors;

import androidx.fragment.app.OffsetMath;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FntLabel extends Label {
    public float outlineWidth;
    public float savedAlpha;
    public final Color tempFontColor = new Color();
    public final Color tempOutlineColor = new Color();
    public final Color tempShadowColor = new Color();
    public Color outlineColor;
    public boolean outlineEnabled = false;
    public float shadowX = 0,shadowY = 0;
    public ShadowOption shadowOption = ShadowOption.Disable;
    public Color shadowColor = new Color(Color.GRAY);
    /**
     * The paired entries give eight directions: four diagonals, then left and right, then up and
     * down; both arrays must keep the same length.
     */
    public final float[] outlineOffsetX = new float[] { 1, 1, -1, -1, 1, -1, 0, 0 };
    public final float[] outlineOffsetY = new float[] { 1, -1, 1, -1, 0, 0, 1, -1 };

    public FntLabel(CharSequence text, LabelStyle labelStyle) {
        super(text, labelStyle);
    }

    public enum ShadowOption{
        Disable,
        Projection,
        Smear
    }

    public final void draw (Batch batch, float parentAlpha) {
        switch (shadowOption){
            case Disable:
                drawOutline(batch,parentAlpha);
                break;
            case Projection: {
                Color color = tempFontColor.set(getColor());
                color.a *= parentAlpha;
                Color shadowColor = tempShadowColor.set(this.shadowColor);
                // The shadow alpha is scaled by the label alpha times parentAlpha, so a fading
                // label also fades its shadow.
                shadowColor.a *=color.a;
                if (getStyle().fontColor != null) {
                    color.mul(getStyle().fontColor);
                }
                getBitmapFontCache().tint(shadowColor);
                getBitmapFontCache().setPosition(getX() + shadowX, getY() + shadowY);
                getBitmapFontCache().draw(batch);
                drawOutline(batch,parentAlpha);
                break;
            }
            case Smear:

                // repeat the text along the shadow offset, stepping towards the label
                float deltaY = shadowY,deltaX = shadowX;
                // x steps toward zero by the slope's size and y stays on the line through the
                // origin. shadowX 3, shadowY 3 draws at (2,2), (1,1), (0,0), and shadowX 4,
                // shadowY 2 steps x by 0.5. The full offset is never drawn, and a zero offset on
                // either axis draws nothing.
                float incY = deltaY / deltaX,incX;
                if(deltaX>0) incX =-Math.abs(incY);else incX = Math.abs(incY);

                savedAlpha = this.shadowColor.a;
                this.shadowColor.a = getColor().a;

                while (Math.abs(deltaX) > 0 && Math.abs(deltaY) > 0){
                    deltaX += incX;
                    // An overshoot snaps to 0: shadowX 1 with shadowY 3 steps x by -3 to -2, which
                    // becomes 0.
                    if (deltaX * incX > 0) deltaX = 0;
                    deltaY = incY * deltaX;
                    if(outlineEnabled){
                        validate();
                        for (int i = 0, n = outlineOffsetX.length; i < n; i++) {
                            getBitmapFontCache().tint(shadowColor);

                            getBitmapFontCache().setPosition(getX() + deltaX + outlineOffsetX[i] * outlineWidth,
                                OffsetMath.scaleAndAdd(outlineOffsetY[i], outlineWidth, getY() + deltaY, outlineWidth));
                            getBitmapFontCache().draw(batch);
                        }
                        // With the outline on, each step draws eight copies spread by outlineWidth
                        // instead of a single copy.
                        continue;
                    }
                    getBitmapFontCache().tint(shadowColor);
                    getBitmapFontCache().setPosition(getX() + deltaX , getY() + deltaY );
                    getBitmapFontCache().draw(batch);
                }
                this.shadowColor.a = savedAlpha;

                drawOutline(batch,parentAlpha);
                break;
            default:
                break;
        }

    }

    public final void drawOutline(Batch batch, float parentAlpha){
        if (outlineEnabled && outlineColor != null){
            validate();

            Color color = tempFontColor.set(getColor());
            // The label alpha is tested before parentAlpha is applied. A partly transparent label
            // cuts the outline alpha to an eighth across the eight overlapping copies: label alpha
            // 0.5 with outline alpha 1 gives 0.0625.
            boolean subAlpha = color.a < 1;
            color.a *=parentAlpha;
            Color outlineColor = tempOutlineColor.set(this.outlineColor);
            outlineColor.a *= color.a;
            if(subAlpha){
                outlineColor.a *= .125f;
            }
            if (getStyle().fontColor != null) {
                outlineColor.mul(getStyle().fontColor);
            }
            for (int i = 0, n = outlineOffsetX.length; i < n; i++) {
                getBitmapFontCache().tint(outlineColor);
                getBitmapFontCache().setPosition(getX() + outlineOffsetX[i] * outlineWidth,
                    OffsetMath.scaleAndAdd(outlineOffsetY[i], outlineWidth, getY(), outlineWidth));
                getBitmapFontCache().draw(batch);
            }
            if (getStyle().fontColor != null) {
                color.mul(getStyle().fontColor);
            }
            getBitmapFontCache().tint(color);
            // The text is drawn outlineWidth above the label's y.
            getBitmapFontCache().setPosition(getX(), getY() + outlineWidth);
            getBitmapFontCache().draw(batch);
            return;
        }
        super.draw(batch,parentAlpha);
    }
}
