/*
 * Holds one fact's text, extra text, index and emoji as strings; toString prints them under the
 * keys fact, factExtra, index and emoji.
 */
package app.billing;

public class Fact {
    public String text;
    public String extra;
    public String index;
    public String emoji;

    @Override
    public String toString() {
        return "Fact{" +
                "fact='" + text + '\'' +
                ", factExtra='" + extra + '\'' +
                ", index='" + index + '\'' +
                ", emoji='" + emoji + '\'' +
                '}';
    }
}
