// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdLoader builder: keeps nothing, b() builds an empty loader.
package c.c.b.a.e.a;

import android.os.RemoteException;

public class q {
    public void R3(lg listener) throws RemoteException {
    }

    public void H1(i5 options) throws RemoteException {
    }

    public void m0(vs2 listener) throws RemoteException {
    }

    public y1 b() throws RemoteException {
        return new y1(new z1());
    }
}
