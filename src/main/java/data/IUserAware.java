package data;

import exceptions.NoUserException;

/**
 * Keeps the signed-in user: Network and RegisterRequest store, load and refresh it through this.
 */
public interface IUserAware {
	public void saveUser(User user);

	public User loadUser() throws NoUserException;

	public void updateUser();
}
