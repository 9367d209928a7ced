package classes;

import java.util.ArrayList;

/**
 * The header line of a PageSpeed url block: its format ("$1" placeholders), the arguments, and
 * the string made from both.
 */
public class UrlblockHeader {
    private String format;
    private String formattedString;
    private ArrayList<String> arguments;

    public void setFormat(String f) {
        format = f;
    }

    public void setFormattedString(String s) {
        formattedString = s;
    }

    public String getFormattedString() {
        return formattedString;
    }

    public void setArguments(ArrayList<String> args) {
        arguments = args;
    }
}
