/*
 * Reports on the registered ISupportService. An EmptyService counts as a default success and adds
 * no warning. Any other implementation has its version name read by reflection and reported, and
 * then goes on to addWarningDefault.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdSourceVersions;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

final class SupportServiceCheck extends BaseCheck {

  SupportServiceCheck(BaseCheck parent) {
    super(parent);
  }

  @Override
  String getName() {
    return StringDecryptor.decrypt("");
  }

  String getWarningName() {
    return StringDecryptor.decrypt("");
  }

  @Override
  public void runCheck(Context context) {
    ISupportService service = ModuleService.getService(ISupportService.class);
    if (service instanceof ISupportService.EmptyService) {
      addSuccessDefault(getName());
      return;
    } else {
      AdSourceVersions.VersionInfo versionInfo = readVersionInfo(
              StringDecryptor.decrypt(""));
      // A null from readVersionInfo adds no success, yet the warning below is still added.
      if (versionInfo != null) {
        addSuccess(getName(), versionInfo.versionName);
      }
    }
    addWarningDefault(getWarningName());
  }
}
