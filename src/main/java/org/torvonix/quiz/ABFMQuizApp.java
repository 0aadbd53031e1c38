/*
 * Keeps one list of quiz questions on the Application object for activities to share; it stays
 * null until set.
 */
package org.torvonix.quiz;

import android.app.Application;

import java.util.ArrayList;

//	Global application data.
public class ABFMQuizApp extends Application {
	private ArrayList<QuestionItem> quizQuestions; 

	public ArrayList<QuestionItem> getQuizQuestions() {
		return quizQuestions;
	}

	public void setQuizQuestions(ArrayList<QuestionItem> quizQuestions) {
		this.quizQuestions = quizQuestions;
	}
	
}
