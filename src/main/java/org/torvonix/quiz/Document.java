/*
 * Shows a document menu screen whose three buttons each open PrepVideo with a different Action
 * extra, and passes a quit request back to whoever started it. The Menu button and Back close the
 * screen without a Quit flag, while Quit in the options menu returns Quit true. onActivityResult
 * closes this screen too when a page it opened returns Quit true, so a quit chosen deeper down
 * unwinds each screen back to the caller.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

//	View document activity.
public class Document extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.document);
		
		Button menu = (Button)findViewById(R.id.btnMenu);
		// MULTIPLY tints the button's existing background blue instead of replacing the drawable.
		menu.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
		menu.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
	           	 	Intent intent = new Intent();
	 	        	// An empty result intent means a plain return, since the caller finds no Quit
	 	        	// extra in it.
	 	        	setResult(Activity.RESULT_OK, intent);
	 	        	Document.this.finish();
		 			// The transition is set right after finish so the closing uses these slide
		 			// animations.
		 			overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	
		
		Button exam = (Button)findViewById(R.id.btnExam);
		exam.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
					Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
					// The Action value picks which page PrepVideo loads and which title it shows.
					myIntent.putExtra("Action", "examblue");
					// Started for a result so a Quit flag from PrepVideo reaches onActivityResult
					// here; all three buttons share request code 0.
					startActivityForResult(myIntent, 0);				
					overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	

		Button check = (Button)findViewById(R.id.btnCheckList);
		check.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
					Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
					myIntent.putExtra("Action", "checklist");
					startActivityForResult(myIntent, 0);				
					overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	

		Button tips = (Button)findViewById(R.id.btnTips);
		tips.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
					Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
					myIntent.putExtra("Action", "tips");
					startActivityForResult(myIntent, 0);				
					overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	
	}
	
    //	MARK: Options menu code
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { 
    	super.onCreateOptionsMenu(menu);
    	// The item is matched later by its title, so this text must equal the one checked in
    	// onOptionsItemSelected.
    	menu.add("Quit");
    	// Index 0 is the Quit item, the only one added here.
    	menu.getItem(0).setIcon(R.drawable.ic_lock_power_off);
    	return true;	
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         super.onOptionsItemSelected(item);
     	if(item.getTitle().equals("Quit"))
    	 {
    		 Intent retIntent = new Intent();
    		 retIntent.putExtra("Quit", true);
       	 	setResult(Activity.RESULT_OK, retIntent);
    	 	Document.this.finish();	
    	 }
    	// Every item is reported as handled, Quit or not.
    	return true; 
    }
    
    //	Quit chosen on a page opened from here is handed on to main
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The result code is ignored and only the Quit extra decides; the same intent is passed up
    	// so the flag keeps travelling toward the first screen.
    	if(data != null && data.getBooleanExtra("Quit", false))
    	 {
       	 	setResult(Activity.RESULT_OK, data);
    	 	Document.this.finish();
    	 }
    }

    @Override
    public void onBackPressed() 
    {
        // No result is set on this path, so the caller gets null data and no Quit flag.
        super.onBackPressed();
       finish();
    }

	
}
