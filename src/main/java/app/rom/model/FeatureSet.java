/*
 * Holds rules in insertion order in a mutable list. getRules returns that list itself, so adding
 * to it changes the set. toString prints each rule as key, condition and value; unset fields print
 * as null.
 */
package app.rom.model;

import java.util.ArrayList;
import java.util.List;

/** The rules a phone must all pass to be one ROM. */
public class FeatureSet {
    public final List<FeatureRule> rules = new ArrayList<>();

    public void addRule(FeatureRule rule) {
        rules.add(rule);
    }

    public List<FeatureRule> getRules() {
        return rules;
    }

    @Override
    public String toString() {
        return "{ FeatureSet : mRules = " + rules + " }";
    }

    /** One rule: a Build field or system property (key), compared by condition with value. */
    public static class FeatureRule {
        public String key;
        public String value;
        public String condition;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        @Override
        public String toString() {
            return key + " " + condition + " " + value;
        }
    }
}
