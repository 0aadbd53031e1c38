/*
 * Plays through the quiz screen under Robolectric: choosing, clearing and submitting answers,
 * skipping, the rationale, the summary screen and the ways back from it. Each quiz starts from a
 * fresh home screen through HomeTest's helpers. Questions are drawn at random, so the tests check
 * outcomes relative to what was shown rather than fixed answers. A quiz runs ten questions, and
 * skipped ones return before the summary opens.
 */
package org.torvonix.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Result images beside choices A to E, in that order.
	 */
	static final int[] CHECKS = { R.id.checkimageA, R.id.checkimageB, R.id.checkimageC, R.id.checkimageD, R.id.checkimageE };

	static Question quiz() {
		return HomeTest.open(HomeTest.home(), R.id.imageButtonQuiz, Question.class);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int drawn(Activity screen, int id) {
		// Images are compared by the resource they were created from, so a check can be told from
		// a cross without looking at pixels.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	//	Chooses A, submits and tells whether A was right, leaving the result on screen.
	static boolean submitA(Question q) {
		click(q, R.id.btnA);
		// btnSkip is one button whose label and action change: Skip with no choice, Submit once
		// one is chosen, Next after submitting, and Summary when reopened from the summary.
		click(q, R.id.btnSkip);
		assertEquals("Next", text(q, R.id.btnSkip));
		// A carries the small check only when A was the correct choice.
		return drawn(q, R.id.checkimageA) == R.drawable.checksm;
	}

	static void confirm(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the test checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Summary summary(Question q) {
		Intent next = shadowOf(q).getNextStartedActivity();
		assertEquals(Summary.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Summary.class, next).setup().get();
	}

	static Summary answerTen(Question q) {
		for (int i = 0; i < 10; i++) {
			// Each round submits A and then presses Next, so all ten questions end up answered.
			submitA(q);
			click(q, R.id.btnSkip);
		}
		return summary(q);
	}

	@Test
	public void choosingSubmittingAndRationale() {
		Question q = quiz();
		assertEquals("Question: 1", text(q, R.id.tvQuestionHead));
		// At least 22 characters, the length the summary keeps of the first question.
		assertTrue(text(q, R.id.tvQuestionBody).length() >= 22);
		assertEquals("Skip", text(q, R.id.btnSkip));

		click(q, R.id.btnA);
		assertEquals("Submit", text(q, R.id.btnSkip));
		assertEquals("Clear Answer", text(q, R.id.btnClear));
		click(q, R.id.btnB);
		// The chosen button's text turns white while the others show 0xFF3D85CE, so picking B
		// deselects A.
		assertEquals(0xFF3D85CE, ((Button) q.findViewById(R.id.btnA)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((Button) q.findViewById(R.id.btnB)).getCurrentTextColor());
		click(q, R.id.btnClear);
		assertEquals("Skip", text(q, R.id.btnSkip));
		assertEquals(View.GONE, q.findViewById(R.id.btnClear).getVisibility());
		assertEquals(0xFF3D85CE, ((Button) q.findViewById(R.id.btnB)).getCurrentTextColor());

		boolean right = submitA(q);
		// A visible small check scores 1 and any other visible image scores 10: a right answer
		// shows only A's check (1), and a wrong one shows A's other image plus the correct
		// choice's check (10 + 1 = 11).
		int marks = 0;
		for (int id : CHECKS)
			if (q.findViewById(id).getVisibility() == View.VISIBLE)
				marks += drawn(q, id) == R.drawable.checksm ? 1 : 10;
		assertEquals(right ? 1 : 11, marks);
		assertEquals(right ? 0xFF3C7520 : 0xFFFF0000, ((TextView) q.findViewById(R.id.tvAnswer1)).getCurrentTextColor());
		// Once an answer is submitted, another choice is ignored: the label stays Next and B is
		// not highlighted.
		click(q, R.id.btnB);
		assertEquals("Next", text(q, R.id.btnSkip));
		assertFalse(((Button) q.findViewById(R.id.btnB)).getCurrentTextColor() == 0xFFFFFFFF);

		assertEquals(View.GONE, q.findViewById(R.id.tvQuestionDef).getVisibility());
		// After submitting, btnClear reveals the rationale, that is the definition and a non-empty
		// reference.
		click(q, R.id.btnClear);
		assertEquals(View.VISIBLE, q.findViewById(R.id.tvQuestionDef).getVisibility());
		assertEquals(View.VISIBLE, q.findViewById(R.id.tvQuestionRef).getVisibility());
		assertFalse(text(q, R.id.tvQuestionRef).isEmpty());

		click(q, R.id.btnSkip);
		assertEquals("Question: 2", text(q, R.id.tvQuestionHead));
		assertEquals("Skip", text(q, R.id.btnSkip));
	}

	@Test
	public void skippedQuestionsComeBackInTurnBeforeTheSummary() {
		Question q = quiz();
		String first = text(q, R.id.tvQuestionBody);
		// Question 1 is skipped, then questions 2 to 9 are answered.
		click(q, R.id.btnSkip);
		for (int i = 2; i <= 9; i++) {
			assertEquals("Question: " + i, text(q, R.id.tvQuestionHead));
			submitA(q);
			click(q, R.id.btnSkip);
		}
		String last = text(q, R.id.tvQuestionBody);
		click(q, R.id.btnSkip);
		// Skipped questions keep their original numbers and come back in turn, 1 then 10, and
		// skipping again cycles between them.
		assertEquals("Question: 1", text(q, R.id.tvQuestionHead));
		assertEquals(first, text(q, R.id.tvQuestionBody));
		click(q, R.id.btnSkip);
		assertEquals("Question: 10", text(q, R.id.tvQuestionHead));
		assertEquals(last, text(q, R.id.tvQuestionBody));
		click(q, R.id.btnSkip);
		assertEquals("Question: 1", text(q, R.id.tvQuestionHead));
		submitA(q);
		click(q, R.id.btnSkip);
		assertEquals("Question: 10", text(q, R.id.tvQuestionHead));
		// No summary starts while question 10 is still unanswered.
		assertNull(shadowOf(q).getNextStartedActivity());
		submitA(q);
		click(q, R.id.btnSkip);
		summary(q);
	}

	@Test
	public void summaryCountsAndReopensQuestions() {
		Question q = quiz();
		String[] rows = new String[10];
		int correct = 0;
		for (int i = 0; i < 10; i++) {
			rows[i] = text(q, R.id.tvQuestionBody);
			correct += submitA(q) ? 1 : 0;
			click(q, R.id.btnSkip);
		}
		Summary summary = summary(q);
		assertEquals(correct + " of 10 Correct", text(summary, R.id.tvhead));
		// Both rows come to 25 characters before the ellipsis: "1. " is 3 characters plus 22 of
		// the question, and "10. " is 4 plus 21.
		assertEquals("1. " + rows[0].substring(0, 22) + "...", text(summary, R.id.tvQ1));
		assertEquals("10. " + rows[9].substring(0, 21) + "...", text(summary, R.id.tvQ10));
		int checks = 0;
		for (int id : new int[] { R.id.qimage1, R.id.qimage2, R.id.qimage3, R.id.qimage4, R.id.qimage5, R.id.qimage6, R.id.qimage7, R.id.qimage8, R.id.qimage9, R.id.qimage10 })
			checks += drawn(summary, id) == R.drawable.check ? 1 : 0;
		assertEquals(correct, checks);

		// A row click finishes the summary, and its result reopens question 3 in review, where the
		// button reads Summary and btnMenu2 is hidden.
		click(summary, R.id.tvQ3);
		HomeTest.close(q, summary);
		assertEquals("Question: 3", text(q, R.id.tvQuestionHead));
		assertEquals(rows[2], text(q, R.id.tvQuestionBody));
		assertEquals("Summary", text(q, R.id.btnSkip));
		assertEquals(View.GONE, q.findViewById(R.id.btnMenu2).getVisibility());
		// Choosing in review leaves the label at Summary.
		click(q, R.id.btnB);
		assertEquals("Summary", text(q, R.id.btnSkip));
		click(q, R.id.btnSkip);

		summary = summary(q);
		assertEquals(correct + " of 10 Correct", text(summary, R.id.tvhead));
		click(summary, R.id.btnR10);
		HomeTest.close(q, summary);
		assertEquals("Question: 10", text(q, R.id.tvQuestionHead));
		assertEquals(rows[9], text(q, R.id.tvQuestionBody));
	}

	@Test
	public void summaryBackNewQuizAndMenu() {
		Question q = quiz();
		Summary summary = answerTen(q);
		// Back from the summary returns the quiz to question 1.
		HomeTest.back(summary);
		HomeTest.close(q, summary);
		assertEquals("Question: 1", text(q, R.id.tvQuestionHead));

		summary = answerTen(q);
		click(summary, R.id.btnNew2);
		// New Quiz and Go To Menu act only after their confirmation dialog is accepted.
		confirm("New Quiz");
		HomeTest.close(q, summary);
		assertEquals("Question: 1", text(q, R.id.tvQuestionHead));
		assertEquals("Skip", text(q, R.id.btnSkip));

		summary = answerTen(q);
		click(summary, R.id.btnMenu2);
		confirm("Go To Menu");
		HomeTest.close(q, summary);
		// Going to the menu through the summary also finishes the quiz with RESULT_OK.
		assertTrue(q.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
	}

	@Test
	public void quizMenuReturnsHomeAfterConfirming() {
		QuizMain home = HomeTest.home();
		Question q = HomeTest.open(home, R.id.imageButtonQuiz, Question.class);
		click(q, R.id.btnMenu2);
		confirm("Go To Menu");
		HomeTest.close(home, q);
		// Leaving the quiz for the menu does not finish home.
		assertFalse(home.isFinishing());
	}
}
