/*
 * The key, value and mode conditions of one ROM entry, added one at a time. toString prints them
 * as a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of one ROM entry; a device matches when all of them hold.
 */
public class RomRule {
    /**
     * Starts empty and only grows. getConditions hands out this live list, so callers can change
     * it too.
     */
    private final List<RuleCondition> conditions = new ArrayList<>();

    public void addCondition(RuleCondition condition) {
        conditions.add(condition);
    }

    public List<RuleCondition> getConditions() {
        return conditions;
    }

    @Override
    public String toString() {
        return conditions.toString();
    }

    /**
     * A property key, the value to compare with and the compare mode ("contain", "equal", "ge"...).
     */
    public static class RuleCondition {
        private String key;
        private String value;
        private String mode;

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

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        @Override
        public String toString() {
            // Prints in key, mode, value order. For example, key "k", mode "equal" and value "v"
            // give "k equal v". Unset fields print as null.
            return key + " " + mode + " " + value;
        }
    }
}
