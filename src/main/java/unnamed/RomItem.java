/*
 * A bean for one ROM entry, filled through setters. The name has no getter, so it shows only in
 * toString.
 */
package unnamed;

/**
 * One ROM entry of rom_match_config.json: its id, its name and the rule a device must meet.
 */
public class RomItem {
    private int id;
    private String name;
    private RomRule rule;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRule(RomRule rule) {
        this.rule = rule;
    }

    public RomRule getRule() {
        return rule;
    }

    @Override
    public String toString() {
        // Prints the rule through RomRule.toString, which lists its conditions.
        return "{ id = " + id + ", name = " + name + ", rule = " + rule + " }";
    }
}
