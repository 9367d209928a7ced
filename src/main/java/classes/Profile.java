/*
 * Holds one Analytics profile as plain fields, with setters and getters that store and return
 * values without checks. DBAdapter.getAllFavoritesFromDB fills every field but labelColor from a
 * table row. DBAdapter.insertProfileIfNew stores the fields from ProfileID to AccountToken, and a
 * new row is never a favorite.
 */
package classes;

/**
 * One Analytics profile, as Profiles downloads it and as DBAdapter stores it. ID is the database
 * row id as text; it stays null until the profile comes from the database.
 */
public class Profile {

	private String ID;
	private String ProfileID;
	private String AccountID;
	private String AccountRowID;
	private String ProfileName;
	private String Currency;
	private String TimeZone;
	private String AccountToken;
	/**
	 * 1 marks a favorite and 0 does not; these are the only two values DBAdapter writes.
	 */
	private int IsFavorite;
	/**
	 * Not stored in the database, so it stays 0 until a caller sets it.
	 */
	private int labelColor;

	public void setID(String _ID){
		this.ID = _ID;
	}
	public String getID(){
		return this.ID;
	}

	public void setProfileID(String _ProfileID){
		this.ProfileID = _ProfileID;
	}
	public String getProfileID(){
		return this.ProfileID;
	}

	public void setAccountID(String _AccountID){
		this.AccountID = _AccountID;
	}
	public String getAccountID(){
		return this.AccountID;
	}

	public void setAccountRowID(String _AccountRowID){
		this.AccountRowID = _AccountRowID;
	}
	public String getAccountRowID(){
		return this.AccountRowID;
	}

	public void setProfileName(String _ProfileName){
		this.ProfileName = _ProfileName;
	}
	public String getProfileName(){
		return this.ProfileName;
	}

	public void setCurrency(String _Currency){
		this.Currency = _Currency;
	}
	public String getCurrency(){
		return this.Currency;
	}

	public void setTimeZone(String _TimeZone){
		this.TimeZone = _TimeZone;
	}
	public String getTimeZone(){
		return this.TimeZone;
	}

	public void setAccountToken(String _AccountToken){
		this.AccountToken = _AccountToken;
	}
	public String getAccountToken(){
		return this.AccountToken;
	}

	public void setIsFavorite(int _IsFavorite){
		this.IsFavorite = _IsFavorite;
	}
	public int getIsFavorite(){
		return this.IsFavorite;
	}

	public int getLabelColor() {
		return labelColor;
	}
	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}
}
