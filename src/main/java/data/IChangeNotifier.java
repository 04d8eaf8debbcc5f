package data;

/**
 * Told by an {@link ItemBase} when its item has changed.
 */
public interface IChangeNotifier<T> {
	public void onChange(T item);
}
