/*
 * Maps fragment class simple names to FragmentTag constants and records which tag is current. Each
 * constant's toString returns the simple name it was built with, and getTag compares a given name
 * against those strings, so setCurrentFragment(String) stores the matching tag, or DEFAULT when
 * none matches.
 */
package fragment.manager;

import fragment.groups.FragGroupList;
import fragment.groups.FragGroupRankings;
import fragment.info.FragInfo;
import fragment.matchweek.FragMatchWeek;
import fragment.matchweeks.FragMatchweeks;
import fragment.rankgings.FragRankings;
import fragment.settings.FragmentSettings;
import fragment.table.FragTable;

public class FragmentManagerModel {

    public enum FragmentTag {
        /**
         * DEFAULT and MATCHWEEKS hold the same name, so a lookup by that name can only ever return
         * DEFAULT.
         */
        DEFAULT(FragMatchweeks.class.getSimpleName()), MATCHWEEKS(FragMatchweeks.class.getSimpleName()), MATCHWEEK(
                FragMatchWeek.class.getSimpleName()), SETTINGS(FragmentSettings.class
                .getSimpleName()), RANKINGS(FragRankings.class.getSimpleName()), GROUPLIST(
                FragGroupList.class.getSimpleName()), GROUPRANKINGS(FragGroupRankings.class.getSimpleName()), INFO(
                        FragInfo.class.getSimpleName()), TABLE(FragTable.class.getSimpleName());

        private String classname;

        private FragmentTag(String classname) {
            this.classname = classname;
        }

        @Override
        public String toString() {
            return classname;
        }
    }


    /**
     * Stays null until either setter is called.
     */
    private FragmentTag currentFragment;

    public FragmentManagerModel() {
    }

    public FragmentTag getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(FragmentTag currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setCurrentFragment(String currentFragmentClassname) {
        this.currentFragment = getTag(currentFragmentClassname);
    }

    /**
     * return the corresponding {@link FragmentTag} for the {@link String} Fragmentname
     * 
     * @param classname
     *            as {@link String}
     * @return the {@link FragmentTag} for the {@link String} classname, or DEFAULT if none matches
     */
    public FragmentTag getTag(String classname) {
        FragmentTag tag = FragmentTag.DEFAULT;
        // Walks the constants in declaration order and keeps the first match, so "FragMatchweeks"
        // stops at DEFAULT; a null classname throws NullPointerException at the equals call.
        for (FragmentTag fragTag : FragmentTag.values()) {
            if (classname.equals(fragTag.toString())) {
                tag = fragTag;
                break;
            }
        }
        return tag;
    }
}
