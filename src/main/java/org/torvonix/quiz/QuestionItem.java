/*
 * Holds one question read from the bank: its text, five answer choices, the number of the correct
 * choice, a definition and a reference, along with the choice the user has made. The class has no
 * logic of its own. Its accessors pass values in and out unchanged, so any checking or scoring of
 * currAnswer against correctAnswer happens in the code that uses it.
 */
package org.torvonix.quiz;

//	One quiz question with its choices and the answer given; currAnswer 0 means unanswered.
public class QuestionItem {
	private int id;
	private int correctAnswer;
	private int currAnswer = 0;
	private String question;
	private String definition;
	private String reference;
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	/**
	 * The five choices are separate fields rather than an array, so code that walks them must name
	 * each accessor in turn.
	 */
	private String answer5;

	/**
	 * id can be set but has no getter in this class.
	 */
	public void setId(int id) { this.id = id; }
	public int getCorrectAnswer() { return correctAnswer; }
	public void setCorrectAnswer(int correctAnswer) { this.correctAnswer = correctAnswer; }
	public int getCurrAnswer() { return currAnswer; }
	public void setCurrAnswer(int currAnswer) { this.currAnswer = currAnswer; }
	public String getQuestion() { return question; }
	public void setQuestion(String question) { this.question = question; }
	public String getDefinition() { return definition; }
	public void setDefinition(String definition) { this.definition = definition; }
	public String getReference() { return reference; }
	public void setReference(String reference) { this.reference = reference; }
	public String getAnswer1() { return answer1; }
	public void setAnswer1(String answer1) { this.answer1 = answer1; }
	public String getAnswer2() { return answer2; }
	public void setAnswer2(String answer2) { this.answer2 = answer2; }
	public String getAnswer3() { return answer3; }
	public void setAnswer3(String answer3) { this.answer3 = answer3; }
	public String getAnswer4() { return answer4; }
	public void setAnswer4(String answer4) { this.answer4 = answer4; }
	public String getAnswer5() { return answer5; }
	public void setAnswer5(String answer5) { this.answer5 = answer5; }
}
