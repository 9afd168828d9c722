/*
 * Holds a switch entry with its current checked state and a callback that is told about every
 * change.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 开关项
 */
public class DebugModelItemSwitchFac {

    public interface OnChange {
        void onChange(boolean checked);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private boolean checked;
        private final OnChange onChange;

        public DebugModelItemSwitch(String title, boolean checked, OnChange onChange) {
            super(title);
            this.checked = checked;
            this.onChange = onChange;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            // The state is stored before the callback runs, so isChecked() already returns the new
            // value inside onChange; the callback fires even when the value did not change.
            this.checked = checked;
            onChange.onChange(checked);
        }

        @Override
        public ItemType getItemType() {
            return ItemType.SWITCH;
        }
    }
}
