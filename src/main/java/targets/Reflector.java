/*
 * Declares lookups of an action bar view and its home button, showcasing an action item by id, and
 * an enum of three action bar kinds.
 */
package targets;

import android.view.View;
import android.view.ViewParent;

interface Reflector {
    public enum ActionBarType {
        STANDARD, APP_COMPAT, ACTIONBAR_SHERLOCK
    }

    ViewParent getActionBarView();

    View getHomeButton();

    void showcaseActionItem(int id);
}
