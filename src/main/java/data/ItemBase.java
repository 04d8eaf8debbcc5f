package data;

import java.util.ArrayList;

/**
 * Holds the notifiers of an item and tells each of them about a change.
 */
public class ItemBase {
	private ArrayList<IChangeNotifier> notifiers = new ArrayList<IChangeNotifier>();

	public void addNotifier(IChangeNotifier notifier) {
		if (!notifiers.contains(notifier)) {
			notifiers.add(notifier);
		}
	}

	public void removeNotifier(IChangeNotifier notifier) {
		notifiers.remove(notifier);
	}

	/**
	 * Works on a copy, so a notifier may add or remove notifiers while it is told.
	 */
	@SuppressWarnings("unchecked")
	protected void notifyChange(Object item) {
		for (IChangeNotifier notifier : new ArrayList<IChangeNotifier>(notifiers)) {
			notifier.onChange(item);
		}
	}
}
