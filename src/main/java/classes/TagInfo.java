package classes;

import enums.ListItemEnum;
import enums.SpanEnum;

//Class to store the information of the first ul or span type we see within a paragraph
//This information will allow us to determine the style of output for a rule result
public class TagInfo{

    //Private member variables for storing the list type and span type
    private ListItemEnum ListType;
    private SpanEnum SpanType;

    //Constructor 
    public TagInfo(ListItemEnum listInfo, SpanEnum spanType) {
        // Neither argument is checked, so either getter can return null.
        this.ListType = listInfo;
        this.SpanType = spanType;
    }
    
    //Method to set the list type
    public void setListType(ListItemEnum listType) {
        // This overwrites the constructor's value. The class only holds the first tag seen if
        // callers stop calling it after that tag.
        this.ListType = listType;
    }
    
    //Method to return the list type
    public ListItemEnum getListType() {
        return this.ListType;
    }
    
    //Method to set the span type
    public void setSpanType(SpanEnum spanType) {
        this.SpanType = spanType;
    }
    
    //Method to return the span type
    public SpanEnum getSpanType() {
        return this.SpanType;
    }
}
