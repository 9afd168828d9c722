/*
 * Holds a button entry of type BUTTON whose click runs the given action synchronously on the
 * caller's thread.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 按钮项：点击执行一个动作
 */
public class DebugModelItemButtonFac {

    public static class DebugModelItemButton extends DebugModelItem {
        private final Runnable action;

        public DebugModelItemButton(String title, Runnable action) {
            super(title);
            this.action = action;
        }

        public void click() {
            // A null action makes this throw NullPointerException.
            action.run();
        }

        @Override
        public ItemType getItemType() {
            return ItemType.BUTTON;
        }
    }
}
