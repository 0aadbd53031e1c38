/*
 * Runs a ten-question multiple-choice quiz screen. New questions come from random database rows
 * and are shown with five choice buttons. An item is stored in quizQuestions once it is skipped,
 * or answered and revealed. The status string drives every handler: "Skip" means no choice yet,
 * "Submit" means a choice is made but not revealed, and "Next" means the result is shown;
 * switchScreen sets it along with the button labels. After ten items are stored, getNextQuestion
 * cycles back through stored items whose answer is still 0, using skipped and nextSkipped. The
 * Summary activity gets the list through the application object and replies with an action that
 * restarts the quiz, leaves it, or reopens one stored item for review.
 */
package org.torvonix.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class Question extends Activity {
	/**
	 * Used both as the request code for the Summary activity and as the id of the leave-quiz
	 * dialog; onActivityResult and onCreateDialog each check for it.
	 */
	private static final int REQUEST_CODE = 10;
	
	/**
	 * Position i is shown as question i + 1, and the Summary activity sends that 1-based number
	 * back to reopen an item. A loaded item becomes currItem by reference, so setting its answer
	 * also changes the stored entry.
	 */
	private ArrayList<QuestionItem> quizQuestions = new ArrayList<QuestionItem>();
	/**
	 * Item on screen; its current answer is 0 while nothing is chosen and 1 to 5 for choices A to
	 * E.
	 */
	private QuestionItem currItem = new QuestionItem();
	/**
	 * Count of items added to quizQuestions in the first round; once it reaches 10, no new random
	 * questions are fetched and only stored skipped items come back.
	 */
	private int currIndex = 0;
	private DatabaseHelper myDbHelper = null;
	/**
	 * One of "Skip", "Submit" or "Next"; a reviewed item from the summary is also stored as
	 * "Next".
	 */
	private String status = "Skip";
	/**
	 * Goes up each time an unanswered item is skipped and down each time getNextQuestion picks a
	 * stored unanswered item to show.
	 */
	private int skipped = 0;
	/**
	 * List position where the next search for a skipped item starts, so repeated skips move
	 * forward through the list rather than reopening the same item first.
	 */
	private int nextSkipped = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        
        // The database must be open before getNextQuestion reads the first random row below; an
        // SQLException is rethrown unchanged, so the activity fails to start.
        myDbHelper = new DatabaseHelper(this);
		try { myDbHelper.openDataBase();
		} catch(SQLException sqle){ throw sqle; }
        
        //add next question item to array list
        getNextQuestion(0);
        
        // Menu2, skip and clear get the same multiply tint; clear is already hidden, because
        // getNextQuestion above ended with switchScreen("Skip").
        Button menu2 = (Button) findViewById(R.id.btnMenu2);
		menu2.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);

        Button skip = (Button) findViewById(R.id.btnSkip);
		skip.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
        
        Button clear = (Button) findViewById(R.id.btnClear);
        clear.getBackground().setColorFilter(0xFF23499F, PorterDuff.Mode.MULTIPLY);
        
        Button menu = (Button) findViewById(R.id.btnMenu);
        // Closes with RESULT_OK and an intent that has no "Quit" extra. Both the leave-quiz dialog
        // and the Summary "Menu" action leave by clicking this button.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//setResult to return to main
            	Intent intent = new Intent();
            	setResult(RESULT_OK, intent);
                finish();				
                // Called straight after finish() so the closing transition uses these animations.
                overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
            }
        });
        
        Button summary = (Button) findViewById(R.id.btnSummary);
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), Summary.class);
        		myIntent.putExtra("Value1", "This value one for ActivityTwo ");
        		myIntent.putExtra("Value2", "This value two ActivityTwo");
        		//make list of questions available to Activity
        		ABFMQuizApp quizApp = (ABFMQuizApp)getApplication();
        		// The list is handed over on every click, so the summary always sees the current
        		// list, including a new one made by resetQuiz.
        		quizApp.setQuizQuestions(quizQuestions);
                // REQUEST_CODE lets onActivityResult recognise the Summary reply.
                startActivityForResult(myIntent, REQUEST_CODE);
				overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
        	}
        });
    }
    
    /**
     * Serves two roles that switchScreen sets up: under "Next" the button reads "View Rationale"
     * and reveals the definition and reference; otherwise it reads "Clear Answer" and undoes the
     * current choice.
     */
    public void clickClearHandler(View view) {
    	if (status.equals("Next")) {
            TextView t1 = (TextView) findViewById(R.id.tvQuestionDef);
            TextView t2 = (TextView) findViewById(R.id.tvSpace);
            TextView t3 = (TextView) findViewById(R.id.tvQuestionRef);
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);
            ScrollView sv = (ScrollView) findViewById(R.id.svQues);
            // Scrolls to the bottom so the newly shown definition and reference come into view.
            sv.fullScroll(ScrollView.FOCUS_DOWN);
            return;
    	}
    	// Clearing returns to "Skip" directly rather than through switchScreen, so menu2 and the
    	// check images are left as they are.
    	view.setVisibility(View.GONE);
        //switch button text - skip or next
        Button skip = (Button) findViewById(R.id.btnSkip);
        skip.setText("Skip");
        status = "Skip";
        //clear selection colors
        Button btnA = (Button) findViewById(R.id.btnA);
		// Multiplying by white leaves the background untinted, which together with the blue text
		// is the same unselected look setButtonColor(1, ...) gives.
		btnA.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		btnA.setTextColor(0xFF3D85CE);
        Button btnB = (Button) findViewById(R.id.btnB);
		btnB.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		btnB.setTextColor(0xFF3D85CE);
        Button btnC = (Button) findViewById(R.id.btnC);
		btnC.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		btnC.setTextColor(0xFF3D85CE);
        Button btnD = (Button) findViewById(R.id.btnD);
		btnD.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		btnD.setTextColor(0xFF3D85CE);
        Button btnE = (Button) findViewById(R.id.btnE);
		btnE.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		btnE.setTextColor(0xFF3D85CE);
		// With the answer back at 0, the next choice counts as a first selection again, so
		// setCurrSelection switches to "Submit" once more.
		currItem.setCurrAnswer(0);
	}
    
    //skip requested. if question was answered, add to quiz items
    //(skip after choosing going to next)
    public void clickSkipHandler(View view) {
		int currAnswer = currItem.getCurrAnswer();
		// Only in the first round is a revealed, answered item stored here; once currIndex is 10,
		// any item shown is already in the list, so it is not added twice.
		if (currAnswer > 0 && status.equals("Next") && currIndex < 10) {
			quizQuestions.add(currItem);
			currIndex++;
		}
		
		//all items attempted. 
		if (currIndex >= 10 && skipped == 0 && status.equals("Next")) {
        	// Ten items are stored, none are waiting as skipped, and the current one is revealed,
        	// so clicking the Summary button runs its listener and opens the summary.
        	Button summary = (Button) findViewById(R.id.btnSummary);
        	summary.performClick();
		}
		//switch to next item (in case last action was 'submit')
		else if (status.equals("Next")) {
			// A revealed item moves on: a new random question while under ten, otherwise the next
			// stored item whose answer is 0.
			getNextQuestion(0);
			switchScreen("Skip");
		}
		//last button action was click of answer
		else if (status.equals("Submit")) {
			// A choice is made but not yet judged: switching to "Next" shows the check or cross
			// images, grays the other choices and relabels this button.
			switchScreen("Next");
			}
		//skip ahead to next item
		else {
			//first round (attempted less then 10 questions)
			if (currIndex < 10) {
				quizQuestions.add(currItem);
				//increase index pointer
				currIndex++;
			}
			// Counting it as skipped also undoes the decrement getNextQuestion made when it
			// reopened a skipped item, so the item stays due for another visit.
			skipped++;
			getNextQuestion(0);
		}
    }
    
    //clicked choice
	public void clickAHandler(View view) {
    	// Once revealed, choices are locked. Choice A is 1, and B to E below use 2 to 5; these
    	// numbers are stored as the current answer and compared with the correct answer.
    	if (status.equals("Next"))
		// already submitted - don't allow to change
    		return;
    	Button btnView = (Button) view;
    	btnView.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
		btnView.setTextColor(0xFFFFFFFF);
		// The clicked button is tinted before this call; setCurrSelection then restores the
		// previously chosen button.
		setCurrSelection(1);
    }
	
    //clicked choice
	public void clickBHandler(View view) {
    	if (status.equals("Next"))
		// already submitted - don't allow to change
    		return;
    	Button btnView = (Button) view;
    	btnView.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
		btnView.setTextColor(0xFFFFFFFF);
		setCurrSelection(2);
    }

    //clicked choice
	public void clickCHandler(View view) {
    	if (status.equals("Next"))
		// already submitted - don't allow to change
    		return;
    	Button btnView = (Button) view;
    	btnView.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
		btnView.setTextColor(0xFFFFFFFF);
		setCurrSelection(3);
    }	

    //clicked choice
	public void clickDHandler(View view) {
    	if (status.equals("Next"))
		// already submitted - don't allow to change
    		return;
    	Button btnView = (Button) view;
    	btnView.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
		btnView.setTextColor(0xFFFFFFFF);
		setCurrSelection(4);
    }

    //clicked choice
	public void clickEHandler(View view) {
    	if (status.equals("Next"))
		// already submitted - don't allow to change
    		return;
    	Button btnView = (Button) view;
    	btnView.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
		btnView.setTextColor(0xFFFFFFFF);
		setCurrSelection(5);
    }
    
    //get random question, add to list
    //draw question on screen
    //can force load an item by index (coming from summary screen)
    //(set itemIndex=0 to load the next new question)
	private void getNextQuestion(int itemIndex) {
		// This only replaces currItem when something was found. When ten items are stored and
		// none are skipped, it stays null and the screen is left unchanged.
		QuestionItem nextItem = null;
		// A new question is numbered one past the stored count; with 3 stored it shows as
		// "Question: 4".
		int newIndex = currIndex + 1;
		//force load item (load question at specific index)
		if (itemIndex > 0) {
			// itemIndex is the 1-based number sent back by the summary: 3 loads
			// quizQuestions.get(2), and a number above the list size makes get throw
			// IndexOutOfBoundsException.
			newIndex = itemIndex;
			nextItem = quizQuestions.get(itemIndex - 1);
		}
    	else if (currIndex < 10) {
    		//add a new question
    		ArrayList<String> question = myDbHelper.selectRandomQuestion();
    		nextItem = new QuestionItem();
    		// Fields are read by fixed positions, so the column order selectRandomQuestion returns
    		// must match these indexes. The id and correct-answer fields must parse as integers,
    		// or parseInt throws NumberFormatException.
    		nextItem.setId(Integer.parseInt(question.get(4)));
    		nextItem.setQuestion(question.get(11));
    		nextItem.setDefinition(question.get(7));
    		nextItem.setReference(question.get(13));
    		nextItem.setAnswer1(question.get(12));
    		nextItem.setAnswer2(question.get(9));
    		nextItem.setAnswer3(question.get(6));
    		nextItem.setAnswer4(question.get(10));
    		nextItem.setAnswer5(question.get(8));
    		// The correct answer uses the same 1-to-5 numbering as the choice handlers.
    		nextItem.setCorrectAnswer(Integer.parseInt(question.get(14)));
    	}
    	else {
    		//can start iterating through list to find next unanswered item
    		boolean found = false;
    		// The while loop ends only when an item with answer 0 is found, so skipped must not
    		// exceed the number of such stored items. Each pass starts at nextSkipped, and an
    		// answered item resets it to 0 so the next pass starts at the front. Example:
    		// nextSkipped 7, items 7 to 9 answered, item 2 unanswered; the first pass finds
    		// nothing, the second finds item 2, shows "Question: 3" and sets nextSkipped to 3.
    		while (!found && skipped > 0) {
        		for (int i=nextSkipped; i<quizQuestions.size(); i++) {
        			nextItem = quizQuestions.get(i);
        			int currAnswer = nextItem.getCurrAnswer(); 
        			if (currAnswer == 0) {
        				newIndex = i + 1;
        				skipped--;
        				//we split search to make sure next item is found
        				nextSkipped = i + 1;
        				// Wrapping at 10, the list size after the first round, keeps the next
        				// pass's start inside the list.
        				if (nextSkipped >= 10) 
        					nextSkipped = 0;
        				found = true;
        				break;
        			}
        			else
        				nextSkipped = 0;
        		}
    		}
    	}
    	// A found item is drawn with every choice unselected, even a stored item that already has
    	// an answer. The drawing ends with switchScreen("Skip"), so status is "Skip" after any
    	// load; onActivityResult calls switchScreen("Summary") afterwards to show a reopened
    	// item's result.
    	if (nextItem != null) {
    		//update item
    		this.currItem = nextItem;
            //update number indicator
            TextView tvHead = (TextView) findViewById(R.id.tvQuestionHead);
            tvHead.setText("Question: " + newIndex);
            //update question
            TextView tvBody = (TextView) findViewById(R.id.tvQuestionBody);
            tvBody.setText(nextItem.getQuestion());
            
    		TextView tvA = (TextView) findViewById(R.id.tvAnswer1);
    		tvA.setText(nextItem.getAnswer1());
    		setTextColor(1, tvA);
            Button btnA = (Button) findViewById(R.id.btnA);
    		setButtonColor(1, btnA);
            //update answers
            TextView tvB = (TextView) findViewById(R.id.tvAnswer2);
            tvB.setText(nextItem.getAnswer2());
            Button btnB = (Button) findViewById(R.id.btnB);
    		setTextColor(1, tvB);
    		setButtonColor(1, btnB);
            TextView tvC = (TextView) findViewById(R.id.tvAnswer3);
            tvC.setText(nextItem.getAnswer3());
            Button btnC = (Button) findViewById(R.id.btnC);
    		setTextColor(1, tvC);
    		setButtonColor(1, btnC);
            TextView tvD = (TextView) findViewById(R.id.tvAnswer4);
            tvD.setText(nextItem.getAnswer4());
            Button btnD = (Button) findViewById(R.id.btnD);
    		setTextColor(1, tvD);
    		setButtonColor(1, btnD);
            TextView tvE = (TextView) findViewById(R.id.tvAnswer5);
            tvE.setText(nextItem.getAnswer5());
            Button btnE = (Button) findViewById(R.id.btnE);
    		setTextColor(1, tvE);
    		setButtonColor(1, btnE);
            //update definition
            TextView tvDef = (TextView) findViewById(R.id.tvQuestionDef);
            tvDef.setText(nextItem.getDefinition());
            //update reference
            TextView tvRef = (TextView) findViewById(R.id.tvQuestionRef);
            tvRef.setText(nextItem.getReference());

            //switch menu button back to skip button from next button
            switchScreen("Skip");

            //go to top of question
            ScrollView sv = (ScrollView) findViewById(R.id.svQues);
            sv.scrollTo(0,0);
    	}
	}
	
	//define color for button - 1 unselected, 2 selected, otherwise disabled
	private void setButtonColor(int colorIndex, Button btn) {
		// Index 2 matches the tint the choice handlers apply when a choice is clicked;
		// disableSelection passes 3 for the grayed look.
		if (colorIndex == 1) {
			btn.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
			btn.setTextColor(0xFF3D85CE);
		}
		else if (colorIndex == 2) {
			btn.getBackground().setColorFilter(0xFF3D85CE, PorterDuff.Mode.MULTIPLY);
			btn.setTextColor(0xFFFFFFFF);
		}
		else {
			btn.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
			btn.setTextColor(0xFF999999);
		}
	}

	private void setTextColor(int colorIndex, TextView txt) {
		// Index 1 is the normal answer text. In disableSelection, 2 marks a wrong choice and 3 the
		// correct one, and any other value, such as the 4 it passes, grays the text.
		if (colorIndex == 1)
			txt.setTextColor(0xFF000000);
		else if (colorIndex == 2)
			txt.setTextColor(0xFFFF0000);
		else if (colorIndex == 3)
			txt.setTextColor(0xFF3C7520);
		else
			txt.setTextColor(0xFF999999);
	}
	
	//disable all selection buttons
	//also mark correct selection green
	//and if wrong selection red
	private void disableSelection() {
		// Choices that are neither correct nor chosen are grayed; the correct and chosen buttons
		// keep their tint, so a chosen button stays in its selected colours. With answer 0, as for
		// a skipped item reopened from the summary, only the correct choice is marked.
		int correct = currItem.getCorrectAnswer();
		int current = currItem.getCurrAnswer();
		//mark all items as disabled/gray
        Button btnA = (Button) findViewById(R.id.btnA);
        TextView tvA = (TextView) findViewById(R.id.tvAnswer1);
        if (correct != 1 && current != 1) {
        	setButtonColor(3, btnA);
        	setTextColor(4, tvA);
        }
        
        Button btnB = (Button) findViewById(R.id.btnB);
        TextView tvB = (TextView) findViewById(R.id.tvAnswer2);
        if (correct != 2 && current != 2) {
        	setButtonColor(3, btnB);
        	setTextColor(4, tvB);
        }

        Button btnC = (Button) findViewById(R.id.btnC);
        TextView tvC = (TextView) findViewById(R.id.tvAnswer3);
        if (correct != 3 && current != 3) {
        	setButtonColor(3, btnC);
        	setTextColor(4, tvC);
        }

        Button btnD = (Button) findViewById(R.id.btnD);
        TextView tvD = (TextView) findViewById(R.id.tvAnswer4);
        if (correct != 4 && current != 4) {
        	setButtonColor(3, btnD);
        	setTextColor(4, tvD);
        }
        
        Button btnE = (Button) findViewById(R.id.btnE);
        TextView tvE = (TextView) findViewById(R.id.tvAnswer5);
        if (correct != 5 && current != 5) {
        	setButtonColor(3, btnE);
        	setTextColor(4, tvE);
        }
		
        //change text to red/green
        switch (correct) {
            case 1: setTextColor(3, tvA); break;
            case 2: setTextColor(3, tvB); break;
            case 3: setTextColor(3, tvC); break;
            case 4: setTextColor(3, tvD); break;
            case 5: setTextColor(3, tvE); break;
        }
        // Example: correct 2 and chosen 4 give B the correct colour and D the wrong colour, with
        // A, C and E grayed; a right choice keeps the correct colour set just above.
        if (correct != current) {
            switch (current) {
                case 1: setTextColor(2, tvA); break;
                case 2: setTextColor(2, tvB); break;
                case 3: setTextColor(2, tvC); break;
                case 4: setTextColor(2, tvD); break;
                case 5: setTextColor(2, tvE); break;
            }        	
        }
	}
	
    private void clearCheck() {
        // Hides the marks on all five choices; switchScreen runs this whenever an item is shown
        // unrevealed.
        ImageView checkA = (ImageView) findViewById(R.id.checkimageA);
        checkA.setVisibility(View.GONE);

        ImageView checkB = (ImageView) findViewById(R.id.checkimageB);
        checkB.setVisibility(View.GONE);

        ImageView checkC = (ImageView) findViewById(R.id.checkimageC);
        checkC.setVisibility(View.GONE);

        ImageView checkD = (ImageView) findViewById(R.id.checkimageD);
        checkD.setVisibility(View.GONE);

        ImageView checkE = (ImageView) findViewById(R.id.checkimageE);
        checkE.setVisibility(View.GONE);
    }
    
    private void setCheck() {
        // mark the correct answer check
        int correct = currItem.getCorrectAnswer();
        int current = currItem.getCurrAnswer();
        // The correct choice gets the check image, and a different chosen choice gets the cross
        // image; with answer 0 no case below matches, so only the check shows. The images stay
        // visible until clearCheck runs.
        switch (correct) {
            case 1: {
                ImageView checkA = (ImageView) findViewById(R.id.checkimageA);
                checkA.setImageResource(R.drawable.checksm);
                checkA.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ImageView checkB = (ImageView) findViewById(R.id.checkimageB);
                checkB.setImageResource(R.drawable.checksm);
                checkB.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                ImageView checkC = (ImageView) findViewById(R.id.checkimageC);
                checkC.setImageResource(R.drawable.checksm);
                checkC.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                ImageView checkD = (ImageView) findViewById(R.id.checkimageD);
                checkD.setImageResource(R.drawable.checksm);
                checkD.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                ImageView checkE = (ImageView)findViewById(R.id.checkimageE);
                checkE.setImageResource(R.drawable.checksm);
                checkE.setVisibility(View.VISIBLE);
                break;
            }        	
        }
        //check wrong answer if given
        if (correct != current) {
            switch (current) {
                case 1: {
                    ImageView checkA = (ImageView) findViewById(R.id.checkimageA);
                    checkA.setImageResource(R.drawable.xsm);
                    checkA.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    ImageView checkB = (ImageView) findViewById(R.id.checkimageB);
                    checkB.setImageResource(R.drawable.xsm);
                    checkB.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    ImageView checkC = (ImageView) findViewById(R.id.checkimageC);
                    checkC.setImageResource(R.drawable.xsm);
                    checkC.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    ImageView checkD = (ImageView) findViewById(R.id.checkimageD);
                    checkD.setImageResource(R.drawable.xsm);
                    checkD.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    ImageView checkE = (ImageView) findViewById(R.id.checkimageE);
                    checkE.setImageResource(R.drawable.xsm);
                    checkE.setVisibility(View.VISIBLE);
                    break;
                }
            }        	            
        }
    }
	
	private void setCurrSelection(int currAnswer) {
		int prevIndex = currItem.getCurrAnswer();
		// Clicking the chosen choice again changes nothing. Otherwise the previous button, found
		// by its number, gets its unselected look back, and a previous value of 0 means this is
		// the first choice, which moves the screen to "Submit".
		if (prevIndex != currAnswer) {
        	Button prev = null;
			switch (prevIndex) {
				case 1: prev = (Button) findViewById(R.id.btnA); break;
				case 2: prev = (Button) findViewById(R.id.btnB); break;
				case 3: prev = (Button) findViewById(R.id.btnC); break;
				case 4: prev = (Button) findViewById(R.id.btnD); break;
				case 5: prev = (Button) findViewById(R.id.btnE); break;
			}
			if (prevIndex > 0) {
			    //remove prev selection
				prev.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
				prev.setTextColor(0xFF3D85CE);
			}
			else {
				//first selection - switch to 'submit'
				switchScreen("Submit");
			}
			// The choice is kept on currItem, so revealing it later and the summary both read it
			// from there.
			currItem.setCurrAnswer(currAnswer);
		}	    	
	}

    public void clickMenuHandler(View view) {
    	// showDialog with REQUEST_CODE leads to onCreateDialog below, which asks before the quiz
    	// is left.
    	showDialog(REQUEST_CODE);
    }
    
    //user requested a new quiz - reset quiz state
    private void resetQuiz() {
    	//reset quiz status
    	quizQuestions = new ArrayList<QuestionItem>();
    	// Counters go back to zero before getNextQuestion(0), which needs currIndex 0 to fetch a
    	// new random question and number it as question 1.
    	currIndex = 0;
    	skipped = 0;
    	nextSkipped = 0;
        status = "Skip";
        currItem = new QuestionItem();        
        getNextQuestion(0);
    }
    
    private void switchScreen(String action) {
        //hide/display menu2 button
        Button menu2 = (Button) findViewById(R.id.btnMenu2);
        // Menu2 is shown for every action except "Summary". The action also becomes the skip
        // button label: "Next" reveals the result, "Skip" hides the marks and the clear button,
        // "Summary" reveals like "Next", and any other action, here the "Submit" from
        // setCurrSelection, shows a "Clear Answer" button.
        menu2.setVisibility(View.VISIBLE);
        // switch menu button to next button, or back to Skip
        if (action.equals("Next")) {
        	// setCheck and disableSelection both read currItem's answer, so it must already be set
        	// when revealing.
        	setCheck();
            Button clear = (Button) findViewById(R.id.btnClear);
            clear.setVisibility(View.VISIBLE);
            clear.setText("View Rationale");
            disableSelection();
        }
        else if (action.equals("Skip")) {
        	clearCheck();
            //hide 'clear selection' button
            Button clear = (Button) findViewById(R.id.btnClear);
            clear.setVisibility(View.GONE);
        }
        else {
            //show 'view rationale' button
        	if (action.equals("Summary")) {
            	//used when Summary clicked to display attempted question
        		//view all option
        		setCheck();
        		Button clear = (Button) findViewById(R.id.btnClear);
        		clear.setVisibility(View.VISIBLE);
        		clear.setText("View Rationale");
        		menu2.setVisibility(View.GONE);
        		disableSelection();
        	}
        	else {
        		clearCheck();
        		Button clear = (Button) findViewById(R.id.btnClear);
        		clear.setVisibility(View.VISIBLE);
        		clear.setText("Clear Answer");                   	
        	}
        }        	
        Button skip = (Button) findViewById(R.id.btnSkip);
        skip.setText(action);            
        // A reviewed item is stored as "Next", while its label still reads "Summary". Choice
        // clicks are then ignored, the clear button shows the rationale, and the skip button moves
        // on or back to the summary.
        if (action.equals("Summary"))
        	action = "Next";
        status = action;
    }
    
	@Override
	protected Dialog onCreateDialog(int id) {
        switch (id) {
	        case REQUEST_CODE: { //quit - go to menu
	             // The dialog is built and shown here directly, and the method still returns the
	             // base class result for the id.
	             AlertDialog.Builder builder = new AlertDialog.Builder(this);
	             builder.setMessage("Are you sure? \r\nGoing back to the menu will erase this quiz session.")
	            .setCancelable(true)
	            .setPositiveButton("Go To Menu", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                	// Confirming clicks the menu button, so leaving takes the same finish path
	                	// as that button; the cancel listener below does nothing, and the quiz
	                	// stays as it is.
	                	Button menu = (Button) findViewById(R.id.btnMenu);
	        			menu.performClick();
	                }
	            })
	            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                }
	            });
	             	            
	             AlertDialog dialog = builder.create();
	             dialog.show();
	             break;
	             
	        }
        }	
        return super.onCreateDialog(id);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//handle action returned from the summary screen
    	if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data.hasExtra("actionKey")) {
    		// Only a RESULT_OK reply to REQUEST_CODE that carries an "actionKey" extra is handled.
    		// "New" restarts the quiz, "Menu" leaves through the menu button, and any other value
    		// is read as a question number.
    		String action = data.getExtras().getString("actionKey");
    		if (action.equals("New"))
    			//user requested a new quiz
    			resetQuiz();
    		else if (action.equals("Menu")) {
    			Button menu = (Button) findViewById(R.id.btnMenu);
    			menu.performClick();        			
    		}
    		else {
    			//clicked on question list - show question
    			int index = Integer.parseInt(action);
    			getNextQuestion(index);
                // Must follow getNextQuestion, which switches to "Skip" itself; this call turns
                // the reopened item into a revealed, read-only view.
                switchScreen("Summary");
    		}
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        // getItem(0) below relies on Quit being the first item in the menu.
        menu.add("Quit");
        //set quit icon
        menu.getItem(0).setIcon(R.drawable.ic_lock_power_off);
        return true;
      }     
    
    //handle menu actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	super.onOptionsItemSelected(item);
    	// Items are matched by title; any other item is ignored but still reported as handled,
    	// because true is returned in every case.
    	if(item.getTitle().equals("Quit")) {
            //pass quit to main
	        Intent retIntent = new Intent();
	        // Unlike the menu button's intent with no extras, this result carries "Quit" set to
	        // true, so the caller can tell the two apart.
	        retIntent.putExtra("Quit", true);
	        setResult(RESULT_OK, retIntent);
	        finish();
    	}
        return true;  
    }
}
