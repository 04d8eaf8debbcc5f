/*
 * Drawing operations a showcase renderer supplies: colours, drawing into and erasing a bitmap
 * buffer, copying it to a canvas, and its size.
 */
package main;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface ShowcaseDrawer {
    
    void setShowcaseColour(int color);
    void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier);
    void setBackgroundColour(int backgroundColor);
    void erase(Bitmap bitmapBuffer);
    void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer);

    int getShowcaseWidth();
    int getShowcaseHeight();
    float getBlockedRadius();

}
