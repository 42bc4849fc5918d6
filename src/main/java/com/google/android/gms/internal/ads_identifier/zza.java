/*
 * Base binder proxy for a remote advertising-id service: X0 starts a request parcel stamped with
 * the fixed interface name, and f1 sends it, rethrows any remote exception and returns the reply
 * for the caller to recycle.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface{private final IBinder E;private final String F;public zza(IBinder iBinder,String str){this.E=iBinder;this.F="com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";}@Override public final IBinder asBinder(){return this.E;}public final Parcel X0(){Parcel obtain=Parcel.obtain();obtain.writeInterfaceToken(this.F);return obtain;}public final Parcel f1(int i,Parcel parcel) throws RemoteException{Parcel obtain=Parcel.obtain();try{this.E.transact(i,parcel,obtain,0);obtain.readException();return obtain;}catch(RuntimeException e){obtain.recycle();throw e;}finally{parcel.recycle();}}}
