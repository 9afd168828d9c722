/*
 * Factory interface whose createHolder method supplies a ViewHolderCreator of type VH.
 */
package com.quavafen.stepaward.base.view.MZBanner;

/**
 * 创建holder
 */
public interface PageHolderCreator <VH extends ViewHolderCreator> {
    public VH createHolder();

}
