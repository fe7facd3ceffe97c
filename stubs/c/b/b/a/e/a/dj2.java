// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.dj2): the remote settings service of the SDK. The stand-in is local and every call does nothing.
package c.b.b.a.e.a;

import android.os.RemoteException;

import c.b.b.a.c.b_2;

public class dj2 {

    public void u4(ik2.a_2 initializationCallback) throws RemoteException {
    }

    public void F4(sa adapterCreator) throws RemoteException {
    }

    public void I0() throws RemoteException {
    }

    public void u7(String unused, b_2<?> initTask) throws RemoteException {
    }

    public void z3(fl2 requestConfiguration) throws RemoteException {
    }
}
