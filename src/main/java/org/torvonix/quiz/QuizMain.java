/*
 * Main menu screen whose image buttons open the document, video, about, exam-date and quiz
 * screens, each started for a result with request code 0 and a diagonal slide animation. The video
 * and exam-date buttons first check for a network and show an alert when there is none. A "Quit"
 * options item finishes this screen, and so does a child that returns a true "Quit" extra, so
 * quitting spreads back through the screens.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class QuizMain extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		
		
        // The layout must be set before the findViewById calls below, or they return null and
        // setOnClickListener throws.
        setContentView(R.layout.main);
		

		ImageButton docs = (ImageButton) findViewById(R.id.imageButtonDocs);
		docs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), Document.class);
				startActivityForResult(myIntent, 0);
				// Called straight after starting the activity, this replaces the default
				// transition animation with the diagonal slide.
				overridePendingTransition(R.anim.diagslide_enter,R.anim.diagslide_leave);	
			};
		});
		ImageButton video = (ImageButton) findViewById(R.id.imageButtonVideo);
		video.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(checkConnectivity()){
				Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
				// Three buttons start PrepVideo and differ only in this "Action" string: "video",
				// "about" or "dates".
				myIntent.putExtra("Action", "video");
				startActivityForResult(myIntent, 0);
				overridePendingTransition(R.anim.diagslide_enter,R.anim.diagslide_leave);
				}
				else
					showAlert();
			};
		});
		ImageButton about = (ImageButton) findViewById(R.id.imageButtonAbout);
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
				myIntent.putExtra("Action", "about");
				startActivityForResult(myIntent, 0);
				overridePendingTransition(R.anim.diagslide_enter,R.anim.diagslide_leave);
			};
		});
		ImageButton examdates = (ImageButton) findViewById(R.id.imageButtonExamDates);
		examdates.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(checkConnectivity()){
				Intent myIntent = new Intent(v.getContext(), PrepVideo.class);
				myIntent.putExtra("Action", "dates");
				startActivityForResult(myIntent, 0);
				overridePendingTransition(R.anim.diagslide_enter,R.anim.diagslide_leave);
				}
				else
					showAlert();
			};
		});
		ImageButton quiz = (ImageButton) findViewById(R.id.imageButtonQuiz);
		quiz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), Question.class);
				startActivityForResult(myIntent, 0);
				overridePendingTransition(R.anim.diagslide_enter,R.anim.diagslide_leave);
			};
		});

	}
    private boolean checkConnectivity(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getActiveNetworkInfo();
        // Returns false for no active network (null), an unavailable one, or one neither connected
        // nor connecting, so a link still being set up counts as online.
        if(ni==null || !ni.isAvailable() || !ni.isConnectedOrConnecting())
      		return false;
      	else 
      		return true;
	}
	private void showAlert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Check Internet Connection");

		// Setting Dialog Message
		alertDialog.setMessage("Internet is not available!");

		// OK button only dismisses the dialog
		alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();

	} 
    public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The item has no id, so onOptionsItemSelected matches it by its title text; getItem(0)
		// assumes it is the first menu item.
		menu.add("Quit");
		menu.getItem(0).setIcon(R.drawable.ic_lock_power_off);	
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		if(item.getTitle().equals("Quit")){
			finish();
		}
		// Reports every item as handled, not just "Quit".
		return true;
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	boolean quit;
    	// A child that finishes without result data, for example on Back, delivers null here.
    	if(data==null)
    		return;
    	// Request and result codes are ignored, so any child returning Quit=true closes this
    	// screen as well.
    	quit = data.getBooleanExtra("Quit", false);
    	if(quit)
    		finish();
    	
    }
}
