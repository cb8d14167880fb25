/*
 * Plain data holder for one quiz question: the question text, one correct and three incorrect
 * answers, and difficulty, category and index strings, all public and set directly. Only the text
 * and the four answers have getters; difficulty, category and index are read through the fields
 * themselves.
 */
package app.billing;

/**
 * This class is a data structure that defines the possible fields in a
 * question
 */
public class Question {

    public String question;
    public String correctAnswer;
    public String incorrectAnswer1;
    public String incorrectAnswer2;
    public String incorrectAnswer3;
    public String difficulty;
    public String category;
    public String index;

    /**
     * @return - all fields of the question (concatenated)
     */
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'.
        return "Question{" +
                "question='" + question + '\'' +
                ", correctAnswer='" + correctAnswer + '\'' +
                ", incorrectAnswer1='" + incorrectAnswer1 + '\'' +
                ", incorrectAnswer2='" + incorrectAnswer2 + '\'' +
                ", incorrectAnswer3='" + incorrectAnswer3 + '\'' +
                ", difficulty='" + difficulty + '\'' +
                ", category='" + category + '\'' +
                ", index='" + index + '\'' +
                '}';
    }

    public String getQuestion() {
        return question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getIncorrectAnswer1() {
        return incorrectAnswer1;
    }

    public String getIncorrectAnswer2() {
        return incorrectAnswer2;
    }

    public String getIncorrectAnswer3() {
        return incorrectAnswer3;
    }
}
