/*
 * Holds a token and its secret as a mutable pair of strings, set together by the constructor or
 * separately through setters.
 */
package classes;

public class AccessToken{
	
	private String Token;
	private String Secret;
	
	public AccessToken(String token, String secret){
		this.Token = token;
		this.Secret = secret;
	}
	
	public void setToken(String _Token){
		this.Token = _Token;
	}
	public String getToken(){
		return this.Token;
	}
	
	public void setSecret(String _Secret){
		this.Secret = _Secret;
	}
	public String getSecret(){
		return this.Secret;
	}
}
