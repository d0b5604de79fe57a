/*
 * Holds mutable state that callers read and set through accessors: two protected flags, a
 * protected View, a Bundle and an i object. a(boolean) and b(boolean) set the flags that a() and
 * b() return, and a(i) stores the object that g() returns. c() returns the Bundle, which starts
 * empty and is never null unless a subclass replaces it. The View hooks a, b and c and the method
 * e do nothing here, and subclasses can override them because neither they nor the class are
 * final.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.att;

@att
public class f
{
  protected boolean a;
  protected boolean b;
  protected View d;
  private boolean g;
  private com.google.android.gms.ads.i f_3;
  protected Bundle c = new Bundle();
  private View e;
  
  public View d()
  {
    return d;
  }
  
  public final View f()
  {
    return e;
  }
  
  public final Bundle c()
  {
    return c;
  }
  
  public final com.google.android.gms.ads.i g()
  {
    return f_3;
  }
  
  public final boolean b()
  {
    return b;
  }
  
  public final boolean a()
  {
    return a;
  }
  
  public boolean h()
  {
    return g;
  }
  
  public final void a(com.google.android.gms.ads.i adObject)
  {
    f_3 = adObject;
  }
  
  public final void b(boolean value)
  {
    b = value;
  }
  
  public final void a(boolean value)
  {
    a = value;
  }
  
  public void a(View view) {}
  
  public void b(View view) {}
  
  public void c(View view) {}
  
  public void e() {}
}
