package classes;

import java.util.ArrayList;

//The information for a rule result just like in the PageSpeed web tool
//I can privately store the information and access with methods

public class RuleResult implements Comparable<Object> {
    private String title;
    private ArrayList<UrlBlockEntity> urlBlocks;
    private int ruleScore;
    private double ruleImpact;

    //A method that sets the rule title
    public void setTitle(String t){
        title = t;
    }

    //A method that returns the rule title
    public String getTitle(){
        return title;
    }

    //A method that sets the array list of urlBlocks
    public void setUrlBlocks(ArrayList<UrlBlockEntity> u){
        // The list is stored by reference, so later changes the caller makes to it show up here.
        urlBlocks = u;
    }

    //A method that returns the array list of urlBlocks
    public ArrayList<UrlBlockEntity> getUrlBlocks(){
        return urlBlocks;
    }

    //A method that sets the int rule score for this rule
    public void setRuleScore(int i){
        ruleScore = i;
    }

    //A method that returns the int rule score for this rule
    public int getRuleScore() {
        return ruleScore;
    }

    //A method that sets the imapct of the rule
    public void setRuleImpact(double d){
        ruleImpact = d;
    }

    //A method that returns the imapct of the rule
    public double getRuleImpact(){
        return ruleImpact;
    }

    //Interface method that will allow array lists to be more easily sorted by the collections utility
    //this will allow for collections sort to have a default method as well
    @Override
    public int compareTo(Object result){
        // A null argument also fails instanceof, so it gets this ClassCastException rather than a
        // NullPointerException.
        if (!(result instanceof RuleResult)){
            throw new ClassCastException("Not a valid result object!!");
        }
        RuleResult other = (RuleResult) result;
        // Natural order is ascending by ruleScore alone. Title and impact are ignored, so two
        // different rules with equal scores compare as 0 and keep their existing order under a
        // stable sort.
        if (this.getRuleScore() > other.getRuleScore()) {
            return 1;
        } else if (this.getRuleScore() < other.getRuleScore()) {
            return -1;
        }
        return 0;
    }
}
