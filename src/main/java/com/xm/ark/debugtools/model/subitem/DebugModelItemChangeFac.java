/*
 * Holds a pick-one entry: a list of ExpandItem options and a callback that receives the chosen
 * option.
 */
package com.xm.ark.debugtools.model.subitem;

import java.util.List;

/**
 * 多选一项：从几个选项里选一个（例如切换服务器）
 */
public class DebugModelItemChangeFac {

    public interface OnChoose {
        void onChoose(ExpandItem item);
    }

    public static class DebugModelItemChange extends DebugModelItem {
        /**
         * Held by reference, exactly as it was passed in.
         */
        private final List<ExpandItem> items;
        private final OnChoose onChoose;

        public DebugModelItemChange(String title, List<ExpandItem> items, OnChoose onChoose) {
            super(title);
            this.items = items;
            this.onChoose = onChoose;
        }

        public List<ExpandItem> getItems() {
            return items;
        }

        public void choose(ExpandItem item) {
            // Only forwards the option to the callback; the isSelect flags on the options are left
            // as they are.
            onChoose.onChoose(item);
        }

        @Override
        public ItemType getItemType() {
            return ItemType.CHANGE;
        }
    }
}
