/*
 * One reported result; code stays Integer.MIN_VALUE unless an error sets it.
 */
package com.xm.ark.debug.check;

public class CheckResult {

  public int code = Integer.MIN_VALUE;
  public String value;
  public String name;

}
