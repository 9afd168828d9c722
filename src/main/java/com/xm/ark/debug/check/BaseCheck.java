/*
 * Base for checks that report results up a parent chain. A check built with a null parent is the
 * root and owns the success, warning and error lists. Every other check leaves them null and
 * forwards each addSuccess, addWarning and addError call to its parent, so all results collect in
 * the root. Subclasses supply getName and runCheck, and may override check and getExtra.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdSourceVersions;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class BaseCheck {

  private final BaseCheck parent;

  /**
   * Non-null only on the root, so child checks must go through the add methods rather than touch
   * these lists.
   */
  List<CheckResult> successes;
  List<CheckResult> warnings;
  List<CheckResult> errors;

  BaseCheck(BaseCheck parent) {
    this.parent = parent;
    if (parent == null) {
      this.successes = new ArrayList<>();
      this.warnings = new ArrayList<>();
      this.errors = new ArrayList<>();
    }
  }

  abstract String getName();

  void addSuccess(String name, String value) {
    if (parent == null) {
      CheckResult result = new CheckResult();
      result.name = name;
      result.value = value;
      successes.add(result);
    } else {
      parent.addSuccess(name, value);
    }
  }

  void addSuccessDefault(String name) {
    // The value from getExtra is appended to the default value only when a subclass returns a
    // non-empty one.
    if (TextUtils.isEmpty(getExtra())) {
      addSuccess(name, StringDecryptor.decrypt(""));
    } else {
      addSuccess(name, StringDecryptor.decrypt("") + getExtra());
    }
  }

  String getExtra() {
    return "";
  }

  public boolean check(Context context) {
    return false;
  }

  public abstract void runCheck(Context context);

  /**
   * Loads the named class and reads two static fields, an int version code and a String version
   * name. Any failure, such as a missing class or field or a wrong type in the casts, returns null
   * rather than a partly filled VersionInfo.
   */
  AdSourceVersions.VersionInfo readVersionInfo(String fileName) {
    AdSourceVersions.VersionInfo versionInfo = new AdSourceVersions.VersionInfo();
    try {
      Class<?> clazz = Class.forName(fileName);
      Field codeField = clazz.getDeclaredField(StringDecryptor.decrypt(""));
      Field nameField = clazz.getDeclaredField(StringDecryptor.decrypt(""));
      codeField.setAccessible(true);
      nameField.setAccessible(true);
      // Passing null as the receiver works only because both fields are static.
      Object code = codeField.get(null);
      Object name = nameField.get(null);
      versionInfo.versionCode = (int) code;
      versionInfo.versionName = (String) name;
    } catch (Exception ignored) {
      return null;
    }
    return versionInfo;
  }

  void addError(String name, int code, String value) {
    if (parent == null) {
      CheckResult result = new CheckResult();
      result.name = name;
      result.code = code;
      result.value = value;
      errors.add(result);
    } else {
      parent.addError(name, code, value);
    }
  }

  void addWarningDefault(String warning) {
    // Empty warning text adds nothing.
    if (TextUtils.isEmpty(warning)) {
      return;
    }
    if (TextUtils.isEmpty(getExtra())) {
      addWarning(getName(), warning);
    } else {
      addWarning(getName(), warning + StringDecryptor.decrypt("") + getExtra());
    }
  }

  void addWarning(String name, String value) {
    if (parent == null) {
      CheckResult result = new CheckResult();
      result.name = name;
      result.value = value;
      warnings.add(result);
    } else {
      parent.addWarning(name, value);
    }
  }
}
