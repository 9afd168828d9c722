/*
 * A check that reports nothing and keeps the default check, which returns false.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class EmptyCheck extends BaseCheck {

  EmptyCheck(BaseCheck parent) {
    super(parent);
  }

  @Override
  String getName() {
    return null;
  }

  @Override
  public void runCheck(Context context) {
  }
}
