/*
 * Holds one boolean flag, which stays false until setEnabled changes it.
 */
package com.quavafen.stepaward.business.event;

public class FlagHolder {
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;
}
