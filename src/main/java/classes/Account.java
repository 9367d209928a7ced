/*
 * Holds one account's row ID, account ID, name, token and label color, all changeable through
 * setters. AccountAdapter reads the name, account ID and label color to draw each list row.
 */
package classes;

public class Account {

	private String ID;
	private String AccountID;
	private String AccountName;
	private String accountToken;
	/**
	 * Neither constructor sets this, so it stays 0 until setLabelColor is called, and 0 as a color
	 * int is fully transparent.
	 */
	private int labelColor;
	
	
	public Account(){
	}
	
	public Account(String id, String accountID, String accountName, String accountToken){
		this.ID = id;
		this.AccountID = accountID;
		this.AccountName = accountName;
		this.accountToken = accountToken;
	}
	
	public void setID(String _ID){
		this.ID = _ID;
	}
	public String getID(){
		return this.ID;
	}
	
	public void setAccountID(String _AccountID){
		this.AccountID = _AccountID;
	}
	public String getAccountID(){
		return this.AccountID;
	}
	
	public void setAccountName(String _AccountName){
		this.AccountName = _AccountName;
	}
	public String getAccountName(){
		return this.AccountName;
	}
	public void setAccountToken(String accountToken){
		this.accountToken = accountToken;
	}
	public String getAccountToken(){
		return this.accountToken;
	}
	public int getLabelColor() {
		return labelColor;
	}
	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}
	
	
}
