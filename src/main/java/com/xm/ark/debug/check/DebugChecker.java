/*
 * Root check that collects results from a fixed list of child checks. The constructor passes
 * itself as parent to ReflectCheck, SupportServiceCheck, AdVersionCheck and EmptyCheck, so their
 * results land in this object's lists, which getSuccesses and getErrors return. check stops at the
 * first child that returns true. runCheck runs every child in order and then walks the collected
 * results in logResults.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class DebugChecker extends BaseCheck {

  /**
   * The order of this list is the order in which the children run and report.
   */
  private final List<BaseCheck> checkers = new ArrayList<>();

  private DebugChecker() {
    super(null);
    checkers.add(new ReflectCheck(this));
    checkers.add(new SupportServiceCheck(this));
    checkers.add(new AdVersionCheck(this));
    checkers.add(new EmptyCheck(this));
  }

  public static DebugChecker create() {
    return new DebugChecker();
  }

  @Override
  String getName() {
    return null;
  }

  @Override
  public boolean check(Context context) {
    for (BaseCheck checker : checkers) {
      if (checker.check(context)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void runCheck(Context context) {
    // Checks run only once the SDK is initialized or initializing, and only in the main process;
    // otherwise no results are added and the lists stay empty.
    if (!AdCoreSdk.isSdkInited() && !AdCoreSdk.isInitializing()) {
      return;
    }
    if (!AdCoreSdk.isMainProcess(context)) {
      return;
    }
    for (BaseCheck checker : checkers) {
      checker.runCheck(context);
    }
    logResults();
  }

  // Result lines are built but not output anywhere.
  void logResults() {
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    for (CheckResult result : successes) {
      if (TextUtils.isEmpty(result.name)) {
        StringDecryptor.decrypt("");
        continue;
      }
      StringDecryptor.decrypt("");
      String line = result.name + StringDecryptor.decrypt("") + result.value;
    }
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");

    // Errors without a code (still Integer.MIN_VALUE) are walked first; errors with a code, such
    // as the version summary from AdVersionCheck, are walked in the second loop.
    for (CheckResult result : errors) {
      if (result.code != Integer.MIN_VALUE) {
        continue;
      }
      if (TextUtils.isEmpty(result.name)) {
        StringDecryptor.decrypt("");
        continue;
      }
      StringDecryptor.decrypt("");
      String line = result.name + StringDecryptor.decrypt("") + result.value;
    }
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");

    for (CheckResult result : errors) {
      if (result.code == Integer.MIN_VALUE) {
        continue;
      }
      if (TextUtils.isEmpty(result.name)) {
        StringDecryptor.decrypt("");
        continue;
      }
      StringDecryptor.decrypt("");
      String line = result.name + StringDecryptor.decrypt("") + result.value;
    }
  }

  public List<CheckResult> getSuccesses() {
    return successes;
  }

  public List<CheckResult> getErrors() {
    return errors;
  }
}
