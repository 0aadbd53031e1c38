/*
 * Shows the results screen for a ten-question quiz and reports the user's next choice back to the
 * activity that started it. onCreate loads the question list from the application object, wires
 * every button and question row, then calls populateQuestions to fill each row with shortened
 * question text and a check or x image, and to put the score in the header. Every tap stores a
 * code in the shared action field and then calls the overridden finish, which turns that code into
 * an "actionKey" string returned with RESULT_OK. The menu and new-quiz handlers first show a
 * confirmation dialog, whose positive button clicks btnMenu or btnNew so that every exit uses the
 * same listener path.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Results activity whose only output to its caller is the "actionKey" extra set in finish.
 */
public class Summary extends Activity{

	/**
	 * Filled only when the launching intent carries extras, yet populateQuestions reads it
	 * unconditionally, so it must hold at least ten items by the time onCreate ends.
	 */
	private ArrayList<QuestionItem> quizQuestions = null;
	
	/**
	 * Exit code read by finish: 0 (the initial value) maps to "New", 1 to 10 to that question
	 * number, and 11 to "Menu". It is written by the click listeners just before they call finish.
	 */
	private int action = 0;
	   
   	@Override
   	public void onCreate(Bundle savedInstanceState)
   	{
   		super.onCreate(savedInstanceState);
   		
       	setContentView(R.layout.summary);
       	
       	// Get the calling activities intent extras
       	Bundle extras = getIntent().getExtras();
       	 
       	// Don't proceed if we didn't get any extras
       	if(extras != null) 
       	{
       		// The questions come from the application object, not from the extras; the extras only
       		// decide whether the list is fetched at all.
       		ABFMQuizApp quizApp = (ABFMQuizApp)getApplication();
       		quizQuestions = quizApp.getQuizQuestions();
       	}
       	
       	// Setup Back button
   		Button menu2 = (Button)findViewById(R.id.btnMenu2);
   		// MULTIPLY blends the opaque blue into the existing background, tinting it rather than
   		// replacing it. btnMenu2 gets only the tint and no listener; the listener goes on btnMenu.
   		menu2.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
   		
   		Button menu = (Button)findViewById(R.id.btnMenu);
   		menu.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Code 11 makes finish return "Menu" and also skips the slide animation.
				action = 11;
				finish();
			}
		});
   		
   		// Setup New Quiz button
   		Button next2 = (Button)findViewById(R.id.btnNew2);
   		// Same tint as the menu button. Only btnNew, below, reacts to taps.
   		next2.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
   		
   		Button next = (Button)findViewById(R.id.btnNew);
   		next.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Leaves action untouched, so from its initial 0 finish falls to the default case
				// and returns "New".
				finish();
			}
		});
   		
   		// **** Setup the 10 R buttons ****
   		
   		Button r1 = (Button)findViewById(R.id.btnR1);
   		// Each R button stores its own question number, so the caller receives "1" through "10" to
   		// know which question to reopen.
   		r1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 1;
				finish();
			}
		});
   		
   		Button r2 = (Button)findViewById(R.id.btnR2);
   		r2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 2;
				finish();
			}
		});
   		
   		Button r3 = (Button)findViewById(R.id.btnR3);
   		r3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 3;
				finish();
			}
		});
		
   		Button r4 = (Button)findViewById(R.id.btnR4);
   		r4.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 4;
				finish();
			}
		});
		
   		Button r5 = (Button)findViewById(R.id.btnR5);
   		r5.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 5;
				finish();
			}
		});
		
   		Button r6 = (Button)findViewById(R.id.btnR6);
   		r6.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 6;
				finish();
			}
		});
		
   		Button r7 = (Button)findViewById(R.id.btnR7);
   		r7.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 7;
				finish();
			}
		});
		
   		Button r8 = (Button)findViewById(R.id.btnR8);
   		r8.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 8;
				finish();
			}
		});
		
   		Button r9 = (Button)findViewById(R.id.btnR9);
   		r9.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 9;
				finish();
			}
		});
		
   		Button r10 = (Button)findViewById(R.id.btnR10);
   		r10.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 10;
				finish();
			}
		});
   		
   		// **** Setup the 10 question textviews ****
   		
   		TextView q1 = (TextView)findViewById(R.id.tvQ1);
   		// Each question text row sets the same code as the R button with the same number, so
   		// tapping a row or its button gives the same result.
   		q1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 1;
				finish();
			}
		});
   		
   		TextView q2 = (TextView)findViewById(R.id.tvQ2);
   		q2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 2;
				finish();
			}
		});
   		
   		TextView q3 = (TextView)findViewById(R.id.tvQ3);
   		q3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 3;
				finish();
			}
		});
   		
   		TextView q4 = (TextView)findViewById(R.id.tvQ4);
   		q4.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 4;
				finish();
			}
		});
   		
   		TextView q5 = (TextView)findViewById(R.id.tvQ5);
   		q5.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 5;
				finish();
			}
		});
   		
   		TextView q6 = (TextView)findViewById(R.id.tvQ6);
   		q6.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 6;
				finish();
			}
		});
   		
   		TextView q7 = (TextView)findViewById(R.id.tvQ7);
   		q7.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 7;
				finish();
			}
		});
   		
   		TextView q8 = (TextView)findViewById(R.id.tvQ8);
   		q8.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 8;
				finish();
			}
		});
   		
   		TextView q9 = (TextView)findViewById(R.id.tvQ9);
   		q9.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 9;
				finish();
			}
		});
   		
   		TextView q10 = (TextView)findViewById(R.id.tvQ10);
   		q10.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				action = 10;
				finish();
			}
		});
   		
   		// Populate the quiz question textview's with text
   		populateQuestions();
   	}
   	
   	
   	// Populate the question text and status fields
	private void populateQuestions()
	{
		TextView tempTV;
		String tempQues;
		QuestionItem tempItem;
		// Incremented once for each question whose current answer matches its correct answer,
		// giving a score from 0 to 10.
		int totalCorrect = 0;
		
		// Question 1
		tempItem = quizQuestions.get(0);
		tempQues = tempItem.getQuestion();
		// substring(0,22) needs a question text of at least 22 characters, or it throws. For
		// example, a long question becomes "1. " plus its first 22 characters plus "...", 28
		// characters in all.
		tempQues = "1. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ1);
		tempTV.setText(tempQues);
		
		// Question 1 Status
		ImageView tempImage = (ImageView)findViewById(R.id.qimage1);
		// Equal answers show the check image and add one to the score; any other result shows the
		// x image. The two getters are compared with ==.
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
   		
		// Question 2
		tempItem = quizQuestions.get(1);
		tempQues = tempItem.getQuestion();
		tempQues = "2. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ2);
		tempTV.setText(tempQues);
		
		// Question 2 Status
		tempImage = (ImageView)findViewById(R.id.qimage2);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 3
		tempItem = quizQuestions.get(2);
		tempQues = tempItem.getQuestion();
		tempQues = "3. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ3);
		tempTV.setText(tempQues);
		
		// Question 3 Status
		tempImage = (ImageView)findViewById(R.id.qimage3);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 4
		tempItem = quizQuestions.get(3);
		tempQues = tempItem.getQuestion();
		tempQues = "4. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ4);
		tempTV.setText(tempQues);
		
		// Question 4 Status
		tempImage = (ImageView)findViewById(R.id.qimage4);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 5
		tempItem = quizQuestions.get(4);
		tempQues = tempItem.getQuestion();
		tempQues = "5. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ5);
		tempTV.setText(tempQues);
		
		// Question 5 Status
		tempImage = (ImageView)findViewById(R.id.qimage5);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 6
		tempItem = quizQuestions.get(5);
		tempQues = tempItem.getQuestion();
		tempQues = "6. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ6);
		tempTV.setText(tempQues);
		
		// Question 6 Status
		tempImage = (ImageView)findViewById(R.id.qimage6);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 7
		tempItem = quizQuestions.get(6);
		tempQues = tempItem.getQuestion();
		tempQues = "7. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ7);
		tempTV.setText(tempQues);
		
		// Question 7 Status
		tempImage = (ImageView)findViewById(R.id.qimage7);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 8
		tempItem = quizQuestions.get(7);
		tempQues = tempItem.getQuestion();
		tempQues = "8. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ8);
		tempTV.setText(tempQues);
		
		// Question 8 Status
		tempImage = (ImageView)findViewById(R.id.qimage8);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 9
		tempItem = quizQuestions.get(8);
		tempQues = tempItem.getQuestion();
		tempQues = "9. " + tempQues.substring(0,22) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ9);
		tempTV.setText(tempQues);
		
		// Question 9 Status
		tempImage = (ImageView)findViewById(R.id.qimage9);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
		
		// Question 10
		tempItem = quizQuestions.get(9);
		tempQues = tempItem.getQuestion();
		// The "10. " prefix is one character longer than "1. ", so one fewer character is kept. 4
		// + 21 + 3 = 28 matches 3 + 22 + 3 = 28, keeping all ten rows the same length.
		tempQues = "10. " + tempQues.substring(0,21) + "...";
		tempTV = (TextView)findViewById(R.id.tvQ10);
		tempTV.setText(tempQues);
		
		// Question 10 Status
		tempImage = (ImageView)findViewById(R.id.qimage10);
		if (tempItem.getCurrAnswer() == tempItem.getCorrectAnswer())
		{
			tempImage.setImageResource(R.drawable.check);
			totalCorrect++;
		}
		else
		{
			tempImage.setImageResource(R.drawable.x);
		}
	   	 
		// Set Header TextView with correct out of 10 results
		tempTV = (TextView)findViewById(R.id.tvhead);
		// For example, seven matches give "7 of 10 Correct".
		tempTV.setText(totalCorrect + " of 10 Correct");
	}
	
	
	public void clickMenuHandler(View view) 
	{
		// Id 10 picks the menu-confirmation branch in onCreateDialog. These dialog ids are
		// separate from the action codes.
		this.showDialog(10);
	}
	
	public void clickNewHandler(View view) 
	{
		// Id 9 picks the new-quiz confirmation branch in onCreateDialog. It has no link to action
		// code 9.
		this.showDialog(9);
	}
	
	
	/**
	 * Every way out of the screen ends here (R buttons, question rows, dialog buttons, back), so
	 * the caller always receives an "actionKey" string. A code outside 1 to 11 is reported as
	 * "New".
	 */
	public void finish()
	{
		Intent data = new Intent();

    	// Pass back the question #, "Menu" or "New" as a string
        switch(this.action)
        {
        case 1: {
        	data.putExtra("actionKey", "1"); break;
        	}
        case 2: {
        	data.putExtra("actionKey", "2"); break;
        	}
        case 3: {
        	data.putExtra("actionKey", "3"); break;
        	}
        case 4: {
        	data.putExtra("actionKey", "4"); break;
        	}
        case 5: {
        	data.putExtra("actionKey", "5"); break;
        	}
        case 6: {
        	data.putExtra("actionKey", "6"); break;
        	}
        case 7: {
        	data.putExtra("actionKey", "7"); break;
        	}
        case 8: {
        	data.putExtra("actionKey", "8"); break;
        	}
        case 9: {
        	data.putExtra("actionKey", "9"); break;
        	}
        case 10: {
        	data.putExtra("actionKey", "10"); break;
        	}
        case 11: {
        	data.putExtra("actionKey", "Menu"); break;
        	}
    	default: data.putExtra("actionKey", "New"); break;
        }

        // The result must be set before super.finish so that it is delivered with the activity's
        // exit.
        setResult(RESULT_OK, data);
        
        super.finish();

        // Set custom slide transition for every action except going back to the menu
        if (this.action != 11)
        {
        	// Called right after super.finish so it replaces the exit animation of this closing
        	// activity. The menu exit (code 11) keeps the default transition.
        	overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
        }
	}
	
	
	@Override
	public void onBackPressed()
	{
		// Back does not change action, so unless a listener set it earlier the caller receives
		// "New".
		super.onBackPressed();
		finish();
	}
	
   	@Override
   	protected Dialog onCreateDialog(int id) 
    {
    	// A fresh builder is made on each call, and only ids 9 and 10 give it a message and
    	// buttons.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	switch(id) 
        {
        case 10:
        	// Because the dialog is cancelable, back or a tap outside dismisses it without calling
        	// either button, and the summary stays open.
        	builder.setMessage("Are you sure? \r\nGoing back to menu will erase this quiz summary.")
        	.setCancelable(true)
        	.setPositiveButton("Go To Menu", new DialogInterface.OnClickListener() 
        	{
        		public void onClick(DialogInterface dialog, int id) 
        		{	
        			Button menupage = (Button)findViewById(R.id.btnMenu);
       				// Clicking btnMenu runs its listener, which sets action to 11 and finishes, so
       				// the confirmed menu choice goes through the same path as the button itself.
       				menupage.performClick();
               	}
        	})
        	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
        	{
        		public void onClick(DialogInterface dialog, int id) 
            	{
        			// Do nothing - just stay on the summary
        	 	}
        	});
            break;
        case 9:
        	builder.setMessage("Begin New Quiz? \r\nStarting a new quiz will erase this quiz summary.")
        	.setCancelable(true)
        	.setPositiveButton("New Quiz", new DialogInterface.OnClickListener() 
        	{
        		public void onClick(DialogInterface dialog, int id) 
        		{
        			Button newquiz = (Button)findViewById(R.id.btnNew);
       				// Runs btnNew's listener, which finishes with action unchanged, giving "New"
       				// when no earlier code was set.
       				newquiz.performClick();
            	}
        	})
        	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
        	{
        		public void onClick(DialogInterface dialog, int id) 
        		{
        			// Do nothing - just stay on the summary
        	 	}
        	});
            break;
        }
    	
    	// The dialog is created and shown here directly, instead of being handed back to the
    	// framework to show.
    	AlertDialog alert = builder.create();
    	alert.show();
    	
    	// Returns the superclass result rather than the alert built above, so the framework is not
    	// given this dialog.
    	return super.onCreateDialog(id);
    }
	
}
