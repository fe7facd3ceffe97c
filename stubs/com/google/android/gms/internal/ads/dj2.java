// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: dj2): the remote settings service of the SDK. The stand-in is local and every call does nothing.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class dj2 {

    public void u4(ik2.a_2 initializationCallback) throws RemoteException {
    }

    public void F4(sa adapterCreator) throws RemoteException {
    }

    public void I0() throws RemoteException {
    }

    public void u7(String unused, ObjectWrapper<?> initTask) throws RemoteException {
    }

    public void z3(fl2 requestConfiguration) throws RemoteException {
    }
}
