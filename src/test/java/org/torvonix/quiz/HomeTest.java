/*
 * Drives the home screen and its web-page screens under Robolectric, checking which screen each
 * button starts, which page URL it loads, and how results travel back. Robolectric records started
 * intents but does not launch them. For that reason open builds the next activity from the
 * recorded intent, and close feeds a finished screen's result back to its caller by hand. The
 * static helpers are shared with QuizTest, and every test builds a fresh home screen, so no state
 * carries between tests.
 */
package org.torvonix.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Base URL every page is expected to load from; tests append a page name and .html.
	 */
	static final String SITE = "http://m.boardprep.example/apps/mobile/html/";

	//	The home screen as the launcher starts it.
	static QuizMain home() {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the assertion below fails if another
		// activity becomes the launch target.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(QuizMain.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(QuizMain.class, launch).setup().get();
	}

	//	Clicks a view of the screen and starts, as the host would, the screen it asked for.
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so a later call sees only screens
		// started afterwards.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void quit(Activity screen) {
		// Builds the screen's options menu and selects its first item; the tests rely on that item
		// being the one that quits.
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onOptionsItemSelected(menu.getItem(0));
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString();
	}

	static ShadowWebView web(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webview));
	}

	//	Follows a link through the screen's web view client; the shadow keeps no history by itself,
	//	so the page shown before and the one loaded are recorded as visited.
	static void follow(Activity screen, String url) {
		ShadowWebView web = web(screen);
		// The starting page is pushed only while the view cannot yet go back, so following a
		// second link does not record the first page again.
		if (!((WebView) screen.findViewById(R.id.webview)).canGoBack())
			web.pushEntryToHistory(web.getLastLoadedUrl());
		// The client decides whether to load the URL itself; whatever was loaded last is then
		// pushed as the newest history entry.
		web.getWebViewClient().shouldOverrideUrlLoading((WebView) screen.findViewById(R.id.webview), url);
		web.pushEntryToHistory(web.getLastLoadedUrl());
	}

	//	Hands a finishing screen's result back to the screen that started it, as the host does.
	static void close(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		// receiveResult looks up the request under which the caller started that screen and
		// delivers the screen's result code and intent to the caller's onActivityResult.
		shadowOf(caller).receiveResult(new Intent(caller, screen.getClass()), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	static void back(Activity screen) {
		// Both down and up are sent because the back action is handled on the key-up that follows
		// a tracked key-down.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startOpensHomeWithFiveLabelledButtons() {
		QuizMain home = home();
		assertTrue(home.getApplication() instanceof ABFMQuizApp);
		String shown = "";
		for (int id : new int[] { R.id.imageButtonQuiz, R.id.imageButtonVideo, R.id.imageButtonDocs, R.id.imageButtonExamDates, R.id.imageButtonAbout }) {
			// Each label is read as the second child of the button's parent frame, so this depends
			// on that layout nesting; the trailing comma after every label makes the expected
			// string end in one.
			android.view.ViewGroup frame = (android.view.ViewGroup) home.findViewById(id).getParent();
			shown += ((TextView) frame.getChildAt(1)).getText() + ",";
		}
		assertEquals("Quiz,Video,Documents,Exam Dates,About,", shown);
	}

	@Test
	public void documentsOpenTheirPagesAndMenuReturns() {
		Document docs = open(home(), R.id.imageButtonDocs, Document.class);
		int[] buttons = { R.id.btnExam, R.id.btnCheckList, R.id.btnTips };
		String[] titles = { "Blue Print", "Check List", "Study Tips" };
		String[] pages = { "blueprint", "checklist", "tips" };
		// The three arrays line up by index, and every page opens from the same Documents screen.
		for (int i = 0; i < 3; i++) {
			PrepVideo page = open(docs, buttons[i], PrepVideo.class);
			assertEquals(titles[i], title(page));
			assertEquals(SITE + pages[i] + ".html", web(page).getLastLoadedUrl());
		}
		docs.findViewById(R.id.btnMenu).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(docs).getResultCode());
		assertTrue(docs.isFinishing());
	}

	@Test
	public void videoDatesAndAboutLoadTheirPages() {
		PrepVideo video = open(home(), R.id.imageButtonVideo, PrepVideo.class);
		assertEquals(SITE + "exam_prep.html", web(video).getLastLoadedUrl());
		assertEquals("Exam Prep", title(video));
		PrepVideo dates = open(home(), R.id.imageButtonExamDates, PrepVideo.class);
		assertEquals(SITE + "dates.html", web(dates).getLastLoadedUrl());
		assertEquals("Exam Dates", title(dates));
		PrepVideo about = open(home(), R.id.imageButtonAbout, PrepVideo.class);
		assertEquals(SITE + "about.html", web(about).getLastLoadedUrl());
		assertEquals("About Boardprep", title(about));
	}

	@Test
	public void withoutNetworkVideoAndDatesOnlyAlert() {
		QuizMain home = home();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.imageButtonVideo, R.id.imageButtonExamDates }) {
			// Cleared on each pass so getLatestAlertDialog returns this click's dialog and not the
			// previous one.
			ShadowAlertDialog.reset();
			home.findViewById(id).performClick();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Check Internet Connection", shadowOf(alert).getTitle());
			assertTrue(alert.isShowing());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void webLinksPlayVideoOutsideAndBackStepsThroughPages() {
		PrepVideo page = open(home(), R.id.imageButtonVideo, PrepVideo.class);
		WebView view = (WebView) page.findViewById(R.id.webview);
		// An .mp4 link returns true, so the web view does not load it; a video/mp4 ACTION_VIEW
		// intent is started instead, and the page stays on exam_prep.html.
		assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, SITE + "intro.mp4"));
		Intent player = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/mp4", player.getType());
		assertEquals(SITE + "intro.mp4", player.getDataString());
		assertEquals(SITE + "exam_prep.html", web(page).getLastLoadedUrl());

		// After one followed link, the first back returns to the earlier page and keeps the screen
		// open; the second back, with no history left, finishes it, so goBack ran exactly once.
		follow(page, SITE + "next.html");
		assertEquals(SITE + "next.html", web(page).getLastLoadedUrl());
		back(page);
		assertEquals(SITE + "exam_prep.html", view.getUrl());
		assertFalse(page.isFinishing());
		back(page);
		assertEquals(1, web(page).getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void prepVideoMenuReturns() {
		PrepVideo page = open(home(), R.id.imageButtonAbout, PrepVideo.class);
		page.findViewById(R.id.btnMenu).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	@Test
	public void examDateLoadsPrepPageAndMenuReturns() {
		// Built straight from an explicit intent because no home button is used to reach it here.
		ExamDate exam = Robolectric.buildActivity(ExamDate.class, new Intent(RuntimeEnvironment.getApplication(), ExamDate.class)).setup().get();
		assertEquals(SITE + "exam_prep.html", web(exam).getLastLoadedUrl());
		follow(exam, SITE + "dates.html");
		back(exam);
		assertEquals(SITE + "exam_prep.html", ((WebView) exam.findViewById(R.id.webview)).getUrl());
		assertFalse(exam.isFinishing());
		// Button02 plays the menu role on this screen, finishing with RESULT_OK.
		exam.findViewById(R.id.Button02).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
		assertTrue(exam.isFinishing());
	}

	@Test
	public void quitClosesTheScreenAndHome() {
		QuizMain home = home();
		Document docs = open(home, R.id.imageButtonDocs, Document.class);
		// Quit puts a true Quit extra on the result; once home receives it, home finishes too.
		quit(docs);
		assertTrue(shadowOf(docs).getResultIntent().getBooleanExtra("Quit", false));
		close(home, docs);
		assertTrue(home.isFinishing());

		//	Quit on a page that Documents opened closes Documents and home too.
		QuizMain second = home();
		Document list = open(second, R.id.imageButtonDocs, Document.class);
		PrepVideo page = open(list, R.id.btnTips, PrepVideo.class);
		// The quit result is passed on one level at a time, from the page to Documents and then
		// from Documents to home.
		quit(page);
		close(list, page);
		close(second, list);
		assertTrue(second.isFinishing());

		QuizMain third = home();
		// Quit on home itself finishes it directly, with no result to relay.
		quit(third);
		assertTrue(third.isFinishing());
	}

	@Test
	public void backFromAScreenKeepsHomeOpen() {
		QuizMain home = home();
		Document docs = open(home, R.id.imageButtonDocs, Document.class);
		// Back hands home a result that does not make it finish.
		docs.onBackPressed();
		close(home, docs);
		assertFalse(home.isFinishing());
	}
}
