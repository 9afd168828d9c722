/*
 * Looks up a class by name and reports a string from one of its no-argument methods, which is
 * invoked reflectively with the class object as receiver.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectCheck extends BaseCheck {

  ReflectCheck(BaseCheck parent) {
    super(parent);
  }

  @Override
  String getName() {
    return StringDecryptor.decrypt("");
  }

  @Override
  String getExtra() {
    return StringDecryptor.decrypt("");
  }

  String getWarningName() {
    return StringDecryptor.decrypt("");
  }

  @Override
  public void runCheck(Context context) {
    Class<?> clazz;
    try {
      clazz = Class.forName(StringDecryptor.decrypt(""));
    } catch (ClassNotFoundException e) {
      addSuccessDefault(getName());
      return;
    }

    try {
      Method method = clazz.getDeclaredMethod(StringDecryptor.decrypt(""));
      String result = (String) method.invoke(clazz);
      addSuccess(getName(), result);
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
    }
    addWarningDefault(getWarningName());
  }
}
