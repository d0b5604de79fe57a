/*
 * Declares a callback interface in which every method receives the MediationNativeAdapter that
 * raised it. Five of the methods are overloads of a that pass nothing extra, an int, a k, a k with
 * a String, or an f, and the others take only the adapter.
 */
package com.google.android.gms.ads.mediation;

public abstract interface e {
  public abstract void a(MediationNativeAdapter adapter);

  public abstract void a(MediationNativeAdapter adapter, int value);

  public abstract void a(MediationNativeAdapter adapter, com.google.android.gms.ads.formats.k ad);

  public abstract void a(MediationNativeAdapter adapter, com.google.android.gms.ads.formats.k ad, String text);

  public abstract void a(MediationNativeAdapter adapter, f mappedAd);

  public abstract void b(MediationNativeAdapter adapter);

  public abstract void c(MediationNativeAdapter adapter);

  public abstract void d(MediationNativeAdapter adapter);

  public abstract void e(MediationNativeAdapter adapter);
}
