/*
 * Extends the platform expandable list so taps on group rows can be refused per direction, with
 * one flag for expanding and one for collapsing. Child taps always reach the normal handling. The
 * nested adapter base routes the platform's child callbacks to abstract methods that subclasses
 * implement.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can be kept from expanding or collapsing on a tap.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * Both flags start true, so the list acts like a plain ExpandableListView until a setter turns
	 * one off.
	 */
	private boolean allowExpand = true;
	private boolean allowCollapse = true;
	private boolean allowSwipeToDismiss = true;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAllowExpand(boolean allowExpand) {
		this.allowExpand = allowExpand;
	}

	public void setAllowCollapse(boolean allowCollapse) {
		this.allowCollapse = allowCollapse;
	}

	public void setAllowSwipeToDismiss(boolean allowSwipeToDismiss) {
		this.allowSwipeToDismiss = allowSwipeToDismiss;
	}

	/**
	 * A tap on a group that may not change its state is consumed without expanding or collapsing.
	 */
	@Override
	public boolean performItemClick(View v, int position, long id) {
		// The flat position counts group and child rows together; converting it to a packed
		// position tells which kind of row was tapped.
		long packed = getExpandableListPosition(position);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP) {
			boolean expanded = isGroupExpanded(getPackedPositionGroup(packed));
			// An open group checks allowCollapse and a closed one checks allowExpand. For example,
			// with allowCollapse false, tapping open group 2 returns true here and the group stays
			// open.
			if (expanded ? !allowCollapse : !allowExpand) {
				return true;
			}
		}
		return super.performItemClick(v, position, id);
	}

	/**
	 * Adapter whose children are drawn by getRealChildView and counted by getRealChildrenCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * Final, so subclasses cannot bypass the delegation and must supply the real methods
		 * instead.
		 */
		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}

		public abstract View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		public abstract void remove(Object data);
	}
}
