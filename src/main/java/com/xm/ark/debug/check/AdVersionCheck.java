/*
 * Compares each ad source's compiled version against a minimum and reports the results. The check
 * path scans CheckAdType entries in order and reads each source's version by reflection through
 * readVersionInfo. On the first source below its minimum, it shows a long toast and schedules an
 * ErrorThrower on the main thread ten seconds later. runCheck instead records every source's
 * version as a success on the parent and gathers sources whose version cannot be read into one
 * error entry.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdSourceVersions;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.Arrays;
import java.util.List;

class AdVersionCheck extends BaseCheck {

  /**
   * Holds every CheckAdType constant, so a constant added to the enum joins both scans.
   */
  private final List<CheckAdType> adTypes;

  AdVersionCheck(BaseCheck parent) {
    super(parent);
    adTypes = Arrays.asList(CheckAdType.values());
  }

  @Override
  String getName() {
    return null;
  }

  @Override
  public boolean check(Context context) {
    for (CheckAdType type : adTypes) {
      AdSourceVersions.VersionInfo versionInfo = readVersionInfo(type.getFileName());
      if (versionInfo != null) {
        // A source whose version class cannot be read (null) is skipped here; only a readable but
        // too-low versionCode starts the failure path.
        if (versionInfo.versionCode < type.getMinVersionCode()) {
          String errorMsg = StringDecryptor.decrypt("") + type.getName() + StringDecryptor.decrypt("")
                  + type.getVersion();

          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

          // The delay lets the toasts appear before ErrorThrower throws VersionAccessError on the
          // main thread. Returning true stops the scan at the first outdated source and also ends
          // DebugChecker.check.
          ThreadUtils2.postMainDelayed(new ErrorThrower(errorMsg), 10000);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void runCheck(Context context) {
    StringBuilder badVersions = new StringBuilder();
    for (CheckAdType type : adTypes) {
      AdSourceVersions.VersionInfo versionInfo = readVersionInfo(type.getFileName());
      String sourceName = type.getName() + StringDecryptor.decrypt("");
      // An unreadable version still counts as a success with the default value, but its name is
      // also appended to the comma-separated list reported below.
      if (versionInfo == null) {
        addSuccessDefault(sourceName);
        badVersions.append(StringDecryptor.decrypt(""))
                .append(sourceName)
                .append(',');
      } else {
        addSuccess(sourceName, versionInfo.getVersion());
      }
    }

    // An empty list yields code 100; otherwise the code is -1 and the list loses its trailing
    // comma, so "a,b," becomes "a,b".
    if (TextUtils.isEmpty(badVersions)) {
      addError(StringDecryptor.decrypt(""), 100, StringDecryptor.decrypt(""));
    } else {
      addError(StringDecryptor.decrypt(""), -1, badVersions.substring(0, badVersions.length() - 1));
    }
  }
}
