/*
 * Adapts a list of items for an animated expandable list in which every item is one group with
 * exactly one child, and that child shows the same item as its group. Subclasses supply holder
 * creation and filling for the head and body layouts passed to the constructor, while getGroupView
 * and getRealChildView inflate or recycle rows and hand the item to them. The list is null until
 * set or add provides one, and set and both add methods refresh the view through
 * notifyDataSetChanged.
 */
package views;

import android.annotation.TargetApi;
import android.os.Build;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseExpandableAdapter<Data, ViewHolderHead, ViewHolderBody> extends
		AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private Context ctx;

	/**
	 * Layout resource inflated for every group row; childRes is the one inflated for every child
	 * row.
	 */
	private int groupRes;

	private int childRes;

	public BaseExpandableAdapter(Context ctx, int groupRes, int childRes) {
		this.ctx = ctx;
		this.groupRes = groupRes;
		this.childRes = childRes;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderHead holder = null;
		// Holder pattern: a new row is inflated and its holder stored as the tag, a recycled row
		// returns its stored holder, so getHolderHead runs once per inflated row only.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.ctx).inflate(groupRes,
					parent, false);
			holder = getHolderHead(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolderHead) convertView.getTag();
		final Data data = getGroup(groupPosition);
		fillHolderHead(holder, data, isExpanded);

		return convertView;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolderBody holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.ctx).inflate(childRes,
					parent, false);
			holder = getHolderBody(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolderBody) convertView.getTag();

		// getChild ignores childPosition and returns the group's item, so fillHolderBody receives
		// the same Data as the head.
		Data data = getChild(groupPosition, childPosition);
		fillHolderBody(holder, data);
		return convertView;
	}

	// Forward data

	private List<Data> items;

	/**
	 * Keeps the caller's list object, not a copy, so later add calls append into that same list.
	 */
	public void set(List<Data> data) {
		this.items = data;
		notifyDataSetChanged();
	}

	/**
	 * Unlike set and add, this does not call notifyDataSetChanged.
	 */
	@Override
	public void remove(Object data) {
		items.remove(data);
	}

	/**
	 * Null input is ignored; an empty list still triggers a notify.
	 */
	public void add(List<Data> data) {
		if (data == null)
			return;
		if (this.items == null)
			this.items = new ArrayList<Data>();
		for (Data d : data) {
			this.items.add(d);
		}
		notifyDataSetChanged();
	}

	public void add(Data data) {
		if (data == null)
			return;
		if (this.items == null)
			this.items = new ArrayList<Data>();
		this.items.add(data);
		notifyDataSetChanged();
	}

	public List<Data> data() {
		return this.items;
	}

	@Override
	public Data getChild(int groupPosition, int childPosition) {
		return this.items.get(groupPosition);
	}

	/**
	 * With one child per group childPosition is 0 for valid calls, so child ids are 0; group ids
	 * are positions, which hasStableIds reports as stable.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Data getGroup(int groupPosition) {
		return this.items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Returns 0 before any list is set, so the list shows no rows instead of failing on the
		// null list.
		return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public Context getContext() {
		return this.ctx;
	}

	public abstract void fillHolderHead(ViewHolderHead holder, Data data,
			boolean isExpanded);

	public abstract void fillHolderBody(ViewHolderBody holder, Data data);

	public abstract ViewHolderHead getHolderHead(View view);

	public abstract ViewHolderBody getHolderBody(View view);

}
