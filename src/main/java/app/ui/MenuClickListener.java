/*
 * Opens a screen from the home menu based on the index fixed at construction. Indexes 0 to 8 each
 * start one activity, some with extras, and any other index does nothing. Every launch goes
 * through home.activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixneno.powerprotectorlockerkeygen.activity.AddCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.AdvertisementActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.HelpActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MpinSetActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MultipleLockUnlockList;
import com.ixneno.powerprotectorlockerkeygen.activity.ProfileActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.TopUpHistoryActivity;

public class MenuClickListener implements View.OnClickListener
{
	
	public final HomeActivity home;
    public final int index;

    public MenuClickListener( HomeActivity home, int index )
	{
		this.home = home;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		Intent i;
        switch (index)
		{
        	case 0:
        	{
				// Index 0 opens the customer form in add mode (EDIT false) and waits for a result,
				// which returns to home.activity under request code 10.
				i = new Intent( home.activity , AddCustomerActivity.class );
				i.putExtra("EDIT", false);
				home.activity.startActivityForResult( i , 10 );
		    }
			break;

        	case 1:
				i = new Intent( home.activity , CustomerListActivity.class );
				home.activity.startActivity( i );
   			break;

        	case 2:
				i = new Intent( home.activity , MultipleLockUnlockList.class );
				home.activity.startActivity( i );
  			break;

        	case 3:
				i = new Intent( home.activity , TopUpHistoryActivity.class );
				home.activity.startActivity( i );
   			break;

			case 4:
				i = new Intent( home.activity, AdvertisementActivity.class );
				home.activity.startActivity( i );
			break;

        	case 5:
				i = new Intent( home.activity , ProfileActivity.class );
				home.activity.startActivity( i );
   			break;
        
		case 6:
			// The ChangeMpin extra opens the MPIN screen for changing an existing MPIN rather than
			// a plain launch.
			i = new Intent( home.activity, MpinSetActivity.class );
			i.putExtra("ChangeMpin", true);
			home.activity.startActivity( i );
			break;
			
		case 7:
			// Indexes 7 and 8 both open HelpActivity and differ only in the index extra, 1 or 2.
			i = new Intent( home.activity, HelpActivity.class );
			i.putExtra("index", 1);
			home.activity.startActivity( i );
			break;
			
		case 8:
			i = new Intent( home.activity, HelpActivity.class );
			i.putExtra("index", 2);
			home.activity.startActivity( i );
			break;
		}
	}
	
	
	
}
