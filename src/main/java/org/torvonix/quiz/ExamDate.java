/*
 * Shows a fixed web page in a WebView with JavaScript on, keeping every link the user follows
 * inside the same view. Back first steps through the WebView's history and only leaves the screen
 * once there is nothing left to go back to. The Menu button finishes with an empty result, while
 * Quit in the options menu returns Quit true so the caller can close as well.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

//	View exam web page activity.
public class ExamDate extends Activity {
	/**
	 * Set in onCreate and read by onKeyDown to check and walk the page history.
	 */
	WebView mWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.examdate);
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://m.boardprep.example/apps/mobile/html/exam_prep.html");
		mWebView.setWebViewClient(new ABFMWebViewClient());

		Button menu = (Button)findViewById(R.id.Button02);
		menu.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
		menu.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v)
	             {
	           	 	Intent intent = new Intent();
	 	        	setResult(Activity.RESULT_OK, intent);
	 	        	ExamDate.this.finish();
		 			overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
	             }
	    });	
	}

	/**
	 * Loads each requested URL in the same WebView and returns true, so links never open an
	 * outside browser.
	 */
	private class ABFMWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only Back is intercepted, and only while history exists; otherwise normal key handling
	    // runs and closes the activity.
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
       	 	setResult(Activity.RESULT_OK, retIntent);
    	 	// Quit true in the result lets a caller such as Document close itself too.
    	 	ExamDate.this.finish();	
    	 }
    	return true; 
    }
	
}
