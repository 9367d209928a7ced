package classes;

/**
 * One row of the accounts list: the Analytics account it shows.
 */
public class AccountProfile {

	private Account account;

	public void setAccount(Account _account){
		this.account = _account;
	}
	public Account getAccount(){
		return this.account;
	}
}
