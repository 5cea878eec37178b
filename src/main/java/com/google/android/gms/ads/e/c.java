package com.google.android.gms.ads.e;

public abstract interface c
{
  public abstract void H();

  public abstract void L();

  public abstract void N();

  public abstract void R();

  public abstract void a(b_2 item);

  public abstract boolean b();

  public abstract void b(int value);

  public abstract void c();
}
