package classes;

import java.util.ArrayList;

/**
 * One url line of a PageSpeed url block: its format, the arguments, and the string made from both.
 */
public class UrlblockUrl {
    private String format;
    private String formattedString;
    private ArrayList<String> args;

    public void setFormat(String f) {
        format = f;
    }

    public void setFormattedString(String s) {
        formattedString = s;
    }

    public String getFormattedString() {
        return formattedString;
    }

    public void setArgs(ArrayList<String> a) {
        args = a;
    }
}
