/*
 * Declares a single accessor, getVideoController, that returns an afo.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.afo;

public abstract interface l
{
  public abstract afo getVideoController();
}
