/*
 * Builds and reads the quiz's SQLite store. On first creation or any version change, the facts and
 * questions tables are created and filled from two CSV assets, with each field passed through
 * decoder.decode and trimmed. getRandomFact and getAllQuestions then read rows back into Fact and
 * Question objects. The shared database field is set by onCreate for the fill methods and reset to
 * getReadableDatabase by the read methods.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuizDatabase extends SQLiteOpenHelper {
    public Context context;
    /**
     * Must be non-null before either fill method runs; onCreate sets it to the database being
     * created.
     */
    public SQLiteDatabase database;
    public Decoder decoder;

    public static QuizDatabase instance;

    public QuizDatabase(Context context) {
        // SQLiteOpenHelper compares the stored version with 39. A new file triggers onCreate, and
        // a lower stored version triggers onUpgrade, which reloads both tables from the assets.
        super(context,"TorbeVikBrainiacQuiz.db", null, 39);
        this.context = context;
        decoder = Decoder.getInstance(context);
    }

    /**
     * Requires database to be set, which onCreate does before calling this. Each line is split on
     * raw commas and every field is decoded separately, so a field cannot hold a literal comma.
     * Text carries &comma;, &quot; and &apos; instead, and getRandomFact turns them back into
     * characters.
     */
    public final void fillFactsTable() throws IOException {
        Log.d("SQLiteDB","fillFactsTable() enter");

        String file = "facts_formatted_crypt_final.csv";
        AssetManager assetManager = context.getAssets();

        // Open the input stream and the reader
        InputStream inputStream = assetManager.open(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

        String line;
        String[] currentFactArray;
        ArrayList<String> currentFactList;
        Fact currentFact;

        while ((line = reader.readLine()) != null) {
            // reset
            currentFact = new Fact();
            // split drops trailing empty strings, so a line whose last fields are empty yields
            // fewer elements. Fewer than five elements makes the get calls below throw
            // IndexOutOfBoundsException, which onCreate's IOException catch does not handle.
            currentFactArray = line.split(",");
            currentFactList = new ArrayList<>();

            for (String s : currentFactArray) {
                Log.d("SQLiteDB","fillFactsTable: s: " + s);
                String decoded = decoder.decode(s);
                Log.d("SQLiteDB","fillFactsTable: decoded: " + decoded);
                currentFactList.add(decoded.trim());
            }

            // set
            currentFact.index = currentFactList.get(1).trim();
            currentFact.emoji = currentFactList.get(2).trim();
            currentFact.text = currentFactList.get(3).trim();
            currentFact.extra = currentFactList.get(4).trim();

            Log.d("SQLiteDB","fillFactsTable: currentFact: " + currentFact.toString());

            // load
            ContentValues cv = new ContentValues();
            cv.put("factColumn", currentFact.text);
            cv.put("factExtraColumn", currentFact.extra);
            cv.put("factIndexColumn", currentFact.index);
            cv.put("factEmojiColumn", currentFact.emoji);
            // A rejected row makes insert return -1 rather than throw, and the loop goes on to the
            // next line.
            database.insert("gkq_facts", null, cv);
        }
        reader.close();
    }

    public final void fillQuestionsTable() throws IOException{
        Log.d("SQLiteDB","fillQuestionsTable: enter");
        String file = "questions_formatted_crypt_final.csv";
        AssetManager assetManager = context.getAssets();

        // Open the input stream and the reader
        InputStream inputStream = assetManager.open(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

        String line;
        String[] currentQuestionArray;
        ArrayList<String> currentQuestionList;

        String dataset,
                dateQuestionAdded,
                correctAnswer,
                incorrectAnswer1,
                incorrectAnswer2,
                incorrectAnswer3,
                questionIndex,
                question;

        while ((line = reader.readLine()) != null) {
            // The split works the same as for the facts file, and every line needs at least nine
            // elements, since element 8 is read.
            currentQuestionArray = line.split(",");
            currentQuestionList = new ArrayList<>();

            for (String s : currentQuestionArray) {
                currentQuestionList.add(decoder.decode(s).trim());
            }

            // set
            dataset = currentQuestionList.get(0);
            questionIndex = currentQuestionList.get(1);
            dateQuestionAdded = currentQuestionList.get(3);
            question = currentQuestionList.get(4);
            correctAnswer = currentQuestionList.get(5);
            incorrectAnswer1 = currentQuestionList.get(6);
            incorrectAnswer2 = currentQuestionList.get(7);
            incorrectAnswer3 = currentQuestionList.get(8);

            // load
            ContentValues cv = new ContentValues();
            cv.put("questionColumn", question);
            cv.put("correctAnswerColumn", correctAnswer);
            cv.put("incorrectAnswer1Column", incorrectAnswer1);
            cv.put("incorrectAnswer2Column", incorrectAnswer2);
            cv.put("incorrectAnswer3Column", incorrectAnswer3);
            cv.put("questionIndexColumn", questionIndex);
            database.insert("gkq_questionsColumn", null, cv);
        }
        reader.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("SQLiteDB", "onCreate: entered");
        // The fill methods write through this field. They cannot call getWritableDatabase here,
        // because the helper rejects a recursive open while onCreate is running.
        database = db;

        final String SQL_CREATE_FACTS_TABLE = "CREATE TABLE gkq_facts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, factColumn TEXT,factEmojiColumn TEXT,factIndexColumn TEXT,factExtraColumn TEXT )";
        db.execSQL(SQL_CREATE_FACTS_TABLE);

        final String SQL_CREATE_QUESTIONS_TABLE = "CREATE TABLE gkq_questionsColumn ( datasetColumn TEXT, dateQuestionAddedColumn TEXT, correctAnswerColumn TEXT, incorrectAnswer1Column TEXT, incorrectAnswer2Column TEXT, incorrectAnswer3Column TEXT, questionIndexColumn TEXT, questionDifficultyColumn TEXT, questionCategoryColumn TEXT, questionTypeColumn TEXT, questionColumn TEXT )";
        db.execSQL(SQL_CREATE_QUESTIONS_TABLE);

        // SQLiteOpenHelper runs onCreate inside one transaction, so the inserts are committed
        // together when it returns. An IOException is only logged, and the tables keep whatever
        // rows were inserted before it. If the facts asset fails, the questions are not loaded at
        // all.
        try {
            fillFactsTable();
            fillQuestionsTable();
        } catch (IOException e) {
            Log.e("SQLiteDB", "onCreate: error filling tables: " + e.getMessage());
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("SQLiteDB","onUpgrade: enter");

        // Any version change drops both tables, discarding their rows, and rebuilds them from the
        // assets through onCreate, inside the same transaction.
        db.execSQL("DROP TABLE IF EXISTS gkq_facts");
        db.execSQL("DROP TABLE IF EXISTS gkq_questionsColumn");
        onCreate(db);
    }

    @SuppressLint("Range")
    public Fact getRandomFact() {
        Log.d("SQLiteDB", "getRandomFact() enter");
        Random random = new Random();
        int randomInt;
        Fact randomFact = new Fact();
        String selectQuery;
        String selectQuery2;

        // Get number of rows in facts table
        String randomIndexString = "";
        Log.d("SQLiteDB", "getFactsSize() enter");

        // Every row is read only to count the facts: each Fact keeps just its text, and only the
        // list's size is used below.
        ArrayList<Fact> factList = new ArrayList<>();

        // get a list of all the facts
        selectQuery2 = "SELECT * FROM gkq_facts";
        database = getReadableDatabase();
        Cursor cursor2 = database.rawQuery(selectQuery2, null);
        if (cursor2.moveToFirst()) {
            do {
                Fact currentRow = new Fact();
                currentRow.text = cursor2.getString(cursor2.getColumnIndex("factColumn")).replace("&comma;", ",").replace("&quot;", "\"").replace("&apos;","'");
                factList.add(currentRow);
            } while(cursor2.moveToNext());
        }
        cursor2.close();

        // randomly generate index

        int upperBound = factList.size();
        // nextInt needs a positive bound, so at least one fact must exist, otherwise
        // IllegalArgumentException is thrown. With 10 facts the result is 0 to 9.
        randomInt = random.nextInt(upperBound);
        randomIndexString = String.valueOf(randomInt);

        // get fact with random index
        database = getReadableDatabase();
        // factIndexColumn is TEXT, so SQLite gives the integer literal text affinity and compares
        // the two as strings. For example, randomInt 7 matches a stored "7" but not "07". The
        // stored indexes must therefore run from "0" to size-1 for every draw to find a row.
        selectQuery = "SELECT * FROM gkq_facts WHERE factIndexColumn = " + randomIndexString;
        Log.d("SQLiteDB", "getRandomFact() selectQuery: " +  selectQuery);
        Cursor cursor = database.rawQuery(selectQuery, null);
        // No match leaves randomFact as new Fact() built it. Several matches overwrite it in turn,
        // so the last row read is returned.
        if (cursor.moveToFirst()) {
            do {
                // Text and extra get the entities turned back into characters, while index and
                // emoji are returned as stored.
                randomFact.text = cursor.getString(cursor.getColumnIndex("factColumn")).replace("&comma;", ",").replace("&quot;", "\"").replace("&apos;","'");
                randomFact.extra = cursor.getString(cursor.getColumnIndex("factExtraColumn")).replace("&comma;", ",").replace("&quot;", "\"").replace("&apos;","'");
                randomFact.index = cursor.getString(cursor.getColumnIndex("factIndexColumn"));
                randomFact.emoji = cursor.getString(cursor.getColumnIndex("factEmojiColumn"));
            } while(cursor.moveToNext());
        }
        cursor.close();

        // return single Fact object
        Log.d("SQLiteDB", "getRandomFact() fact to be returned: " +  randomFact);
        return randomFact;
    }

    /**
     * Reads every row of the questions table into a Question.
     */
    @SuppressLint("Range")
    public List<Question> getAllQuestions() {
        // An empty table gives an empty list. Unlike in getRandomFact, question fields are
        // returned as stored, with no entity replacement. With no ORDER BY, the row order is
        // whatever SQLite returns.
        List<Question> questionList = new ArrayList<>();
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM gkq_questionsColumn", null);
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.question = cursor.getString(cursor.getColumnIndex("questionColumn"));
                question.correctAnswer = cursor.getString(cursor.getColumnIndex("correctAnswerColumn"));
                question.incorrectAnswer1 = cursor.getString(cursor.getColumnIndex("incorrectAnswer1Column"));
                question.incorrectAnswer2 = cursor.getString(cursor.getColumnIndex("incorrectAnswer2Column"));
                question.incorrectAnswer3 = cursor.getString(cursor.getColumnIndex("incorrectAnswer3Column"));
                question.index = cursor.getString(cursor.getColumnIndex("questionIndexColumn"));
                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questionList;
    }
}
