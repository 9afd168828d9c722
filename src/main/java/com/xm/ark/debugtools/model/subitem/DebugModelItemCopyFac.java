/*
 * Holds a title and a fixed string value for a copyable entry of type COPY; both stay as they were
 * given at construction.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 可复制的一项：显示一个值，点击复制到剪贴板
 */
public class DebugModelItemCopyFac {

    public static class DebugModelItemCopy extends DebugModelItem {
        private final String value;

        public DebugModelItemCopy(String title, String value) {
            super(title);
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.COPY;
        }
    }
}
