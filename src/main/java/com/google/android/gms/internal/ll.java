/*
 * Declares one method, a, which takes no arguments and returns nothing.
 */
package com.google.android.gms.internal;

public abstract interface ll
{
  public abstract void a();
}
