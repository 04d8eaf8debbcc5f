/*
 * Public control surface of a showcase overlay: show or hide it, set its texts, style and button
 * position, and choose how it handles touches.
 */
package main;

import android.widget.RelativeLayout;

/**
 * A public interface to provide basic functionality to the ShowcaseView.
 */
public interface ShowcaseViewApi {
    void hide();
    
    boolean isShowing();
    
    void setBlocksTouches(boolean blocksTouches);
    
    void setButtonPosition(RelativeLayout.LayoutParams layoutParams);

    void setContentText(CharSequence text);
    
    void setContentTitle(CharSequence title);
    
    void setHideOnTouchOutside(boolean hideOnTouch);
    
    void setStyle(int theme);

    void show();
}
