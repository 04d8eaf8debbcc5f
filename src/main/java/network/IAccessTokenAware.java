package network;

/*
 * Define this Interface in all Classes using Network-Classes
 * so it is cast-able to Network.
 * 
 */
public interface IAccessTokenAware{

	/**
	 * Returns the stored access token. Network returns null when none is stored.
	 */
	public String getAccessToken();
	/**
	 * Network persists the token and puts it into request headers.
	 */
	public void saveAccessToken(String accessToken);
}
