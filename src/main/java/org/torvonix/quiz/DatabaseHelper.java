/*
 * Opens a read-only handle on the question bank and draws one random row from it. The database is
 * built on first open by running the bundled SQL script through onCreate. openDataBase must be
 * called before selectRandomQuestion, because the query uses the handle it stores in myDataBase.
 */
package org.torvonix.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

//	The question bank: a SQLite database filled from assets/questions.sql when it is first created.
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "questions.db";
	private static final String DB_SQL = "questions.sql";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context) {
		// Version 1 is passed to the open helper, so onCreate runs only when the database file is
		// first created.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	//	Runs the bundled script, one statement a line.
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(myContext.getAssets().open(DB_SQL), "UTF-8"));
			String line;
			// Each non-blank line must hold one complete statement, since execSQL runs exactly
			// one; a statement split over several lines would fail.
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0)
					db.execSQL(line);
			}
			reader.close();
		} catch (IOException e) {
			// The read failure is rethrown as an unchecked SQLException because onCreate declares
			// no checked exceptions.
			throw new SQLException("Cannot read " + DB_SQL, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() throws SQLException {
		myDataBase = getReadableDatabase();
	}

	//	The columns of one random question row, in table order.
	public ArrayList<String> selectRandomQuestion() {
		ArrayList<String> row = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM questions ORDER BY RANDOM() LIMIT 1", null);
		// On an empty table moveToFirst is false, and the empty list is returned.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.add(cursor.getString(i));
		}
		cursor.close();
		return row;
	}
}
