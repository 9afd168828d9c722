/*
 * Runnable that throws VersionAccessError with the given message, failing whichever thread runs
 * it.
 */
package com.xm.ark.debug.check;

public final class ErrorThrower implements Runnable {

  public final String message;

  public ErrorThrower(String message) {
    this.message = message;
  }

  @Override
  public final void run() {
    throw new VersionAccessError(message);
  }
}
