/*
 * Base list screen that adds the shared options menu by inflating R.menu.submenu. Choosing the
 * home item starts Intro with a "ROUTE" extra of "INDIRECT", and every other item falls through to
 * ListActivity's default handling.
 */
package helpers;

import acts.Intro;

import android.app.ListActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solvinix.analytix.trial.R;

public class MenuListActivity extends ListActivity  {

@Override 
public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater menuInflater=getMenuInflater();
	menuInflater.inflate(R.menu.submenu, menu);
	return true;
}

@Override public boolean onOptionsItemSelected(MenuItem item){
	boolean ret;
	switch(item.getItemId()){
	case R.id.item_home:
		Intent launch = new Intent(getBaseContext(), Intro.class);			
		launch.putExtra("ROUTE", "INDIRECT");
		startActivity(launch);	
		return (true);
	default:
		ret = super.onOptionsItemSelected(item);
	}
	return(ret);
}
}
