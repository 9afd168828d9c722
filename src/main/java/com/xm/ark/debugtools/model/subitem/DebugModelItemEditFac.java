/*
 * Holds an editable entry of type EDIT that passes whatever text is submitted straight to its
 * OnSubmit callback.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 可编辑的一项：输入框和提交按钮
 */
public class DebugModelItemEditFac {

    public interface OnSubmit {
        void onSubmit(String text);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final OnSubmit onSubmit;

        public DebugModelItemEdit(String title, OnSubmit onSubmit) {
            super(title);
            this.onSubmit = onSubmit;
        }

        public void submit(String text) {
            // The text may be empty; no trimming or validation happens before the callback runs.
            onSubmit.onSubmit(text);
        }

        @Override
        public ItemType getItemType() {
            return ItemType.EDIT;
        }
    }
}
