/*
 * Contract of one string query and two boolean calls, implemented by zzd.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface{String c() throws RemoteException;boolean d() throws RemoteException;boolean z2(boolean z) throws RemoteException;}
