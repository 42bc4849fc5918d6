/*
 * Typed proxy over zza: each call builds a request with X0 and sends a fixed transaction code
 * through f1 (1 for c's string, 6 for d, 2 for z2). It then reads the reply and recycles it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf{public zzd(IBinder iBinder){super(iBinder,"com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");}@Override public final String c() throws RemoteException{Parcel reply=f1(1,X0());String readString=reply.readString();reply.recycle();return readString;}@Override public final boolean d() throws RemoteException{Parcel reply=f1(6,X0());boolean result=zzc.b(reply);reply.recycle();return result;}@Override public final boolean z2(boolean z) throws RemoteException{Parcel request=X0();zzc.a(request,true);Parcel reply=f1(2,request);boolean result=zzc.b(reply);reply.recycle();return result;}}
