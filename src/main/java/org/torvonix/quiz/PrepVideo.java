/*
 * Shows one of several web pages in a WebView, chosen by the Action extra it was started with, and
 * sets the screen title to match. Addresses come either from string resources or from fixed URLs;
 * links load in the same view, except .mp4 links, which are handed to an outside video player.
 * Back walks the WebView history before leaving, the Menu button finishes with an empty result,
 * and Quit in the options menu returns Quit true for the caller to pass on.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

//	View document activity.
public class PrepVideo extends Activity {
	WebView mWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prepvideo);
		
		// Used only when the intent carries no extras at all.
		String action = "video";
		
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			// Replaces the default with the Action the caller sent, for example examblue from
			// Document's Blue Print button.
			action = extras.getString("Action");
		}
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The video case and any unmatched action load the same page and keep the layout's own
		// title; only the named cases below change the title.
		if(action.equals("video"))
			mWebView.loadUrl("http://m.boardprep.example/apps/mobile/html/exam_prep.html");
		else if(action.equals("about"))
		{
			// The address comes from string resources, so it can change without touching this
			// branch.
			String strLink = getString(R.string.linkAbout);
			mWebView.loadUrl(strLink);
			TextView txtLabel = (TextView)findViewById(R.id.txtTitle);
			txtLabel.setText("About Boardprep");
		}
		else if(action.equals("examblue"))
		{
			String strLink = getString(R.string.linkExamBlue);
			mWebView.loadUrl(strLink);
			TextView txtLabel = (TextView)findViewById(R.id.txtTitle);
			txtLabel.setText("Blue Print");
		}
		else if(action.equals("checklist"))
		{
			String strLink = getString(R.string.linkCheckList);
			mWebView.loadUrl(strLink);
			TextView txtLabel = (TextView)findViewById(R.id.txtTitle);
			txtLabel.setText("Check List");
		}
		else if(action.equals("tips"))
		{
			String strLink = getString(R.string.linkTips);
			mWebView.loadUrl(strLink);
			TextView txtLabel = (TextView)findViewById(R.id.txtTitle);
			txtLabel.setText("Study Tips");
		}
		else if(action.equals("dates"))
		{
			// Dates is the only titled case with a fixed address instead of a resource.
			mWebView.loadUrl("http://m.boardprep.example/apps/mobile/html/dates.html");
			TextView txtLabel = (TextView)findViewById(R.id.txtTitle);
			txtLabel.setText("Exam Dates");
		}
		else
			mWebView.loadUrl("http://m.boardprep.example/apps/mobile/html/exam_prep.html");
		// Page navigation from here on goes through this client, including the .mp4 hand-off.
		mWebView.setWebViewClient(new ABFMWebViewClient());

		Button menu = (Button)findViewById(R.id.btnMenu);
		menu.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
		menu.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
	           	 	Intent intent = new Intent();
	 	        	setResult(Activity.RESULT_OK, intent);
	 	        	PrepVideo.this.finish();
		 			overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	
	}

	/**
	 * Returns true for every URL, so the WebView never handles a navigation itself; pages are
	 * loaded explicitly or sent out as video.
	 */
	private class ABFMWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//	Videos are handed to an external player
			if(url.endsWith(".mp4"))
			{
				// Setting both the URI and the video/mp4 type limits the match to apps that
				// declare they can play MP4.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/mp4");
				//	with no video player installed the link is left alone
				try { view.getContext().startActivity(intent); }
				catch(ActivityNotFoundException e) { }
			}
			else
				view.loadUrl(url);
	        // True in both branches, so a .mp4 link is never loaded in the WebView, even when no
	        // player accepts it.
	        return true;
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only Back is intercepted, and only while history exists; otherwise the activity closes
	    // as usual.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
	        mWebView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

    //	MARK: Options menu code
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { 
    	super.onCreateOptionsMenu(menu);
    	menu.add("Quit");
    	// Index 0 is the Quit item, the only one added here.
    	menu.getItem(0).setIcon(R.drawable.ic_lock_power_off);
    	return true;	
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         super.onOptionsItemSelected(item);
     	// Matched by title, so this must equal the text added in onCreateOptionsMenu.
     	if(item.getTitle().equals("Quit"))
    	 {
    		 Intent retIntent = new Intent();
    		 retIntent.putExtra("Quit", true);
       	 	// Document's onActivityResult sees this flag and finishes itself as well.
       	 	setResult(Activity.RESULT_OK, retIntent);
    	 	PrepVideo.this.finish();	
    	 }
    	return true; 
    }
	
}
