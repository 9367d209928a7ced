package classes;

import java.util.Comparator;

/**
 * This sorts by ruleImpact, highest first, which is the opposite direction from RuleResult's
 * ascending score order. If either impact is NaN, both tests fail and 0 is returned.
 */
public class ScoreComparator implements Comparator<RuleResult> {
    @Override
    public int compare(RuleResult res1, RuleResult res2){
        //initalise variables to be used for deciding between the 2
        double res1Score = res1.getRuleImpact();
        double res2Score = res2.getRuleImpact();

        //if this result impact is lower than the second results impact return 1
        if (res1Score < res2Score) {
            return 1;
            //if this result impact is higher than second results impact return negative 1
        } else if (res1Score > res2Score) {
            return -1;
        }
        return 0;
    }
}
