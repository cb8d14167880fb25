package app.billing;

import android.content.Context;

/**
 * Hands each data field to QuizDatabase. The shipped data files are plain CSV, so a field is
 * returned as it is.
 */
public class Decoder {

    public static Decoder instance;

    public static Decoder getInstance(Context context) {
        if (instance == null) {
            instance = new Decoder();
        }
        return instance;
    }

    public String decode(String field) {
        return field;
    }
}
