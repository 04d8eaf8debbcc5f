package navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lorvolin.dtfussball.R;
import de.lorvolin.dtfussball.Settings;

import java.util.List;

import views.ViewHelper;

public class DrawerArrayAdapter  extends ArrayAdapter<NavigationDrawerListItem>{
	private int resource;
	private Context context;
	public DrawerArrayAdapter(Context context, int resource,
			List<NavigationDrawerListItem> objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.context = context;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Position 6 gets a freshly inflated free-space row while the ads' entries are listed. The
		// row is tagged with id 99 so it is never reused for a normal item.
		if(position ==6 && !Settings.isNoAd(context)){
			convertView = inflater.inflate(R.layout.drawer_listitem_free_space, parent,	false);
			convertView.setId(99);
		}else{
			// New normal rows are tagged 999. A recycled row tagged 99 is replaced just below.
			if (convertView == null) {
				convertView = inflater.inflate(resource, parent, false);
				convertView.setId(999);
			}
			// a recycled free space view cannot be reused for a normal item
			if (convertView.getId() == 99) {
				convertView = inflater.inflate(resource, parent, false);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.navitem_iv);
			// Drawable id 0 means no icon. A recycled row then keeps the image it showed before.
			if(getItem(position).getDrawableID() !=0){
				ViewHelper.setImageSource(context, iv, getItem(position).getDrawableID());
			}
			TextView txt = (TextView) convertView.findViewById(R.id.textView);
			txt.setText(getItem(position).getName());
		}
		return convertView;
	}


}
