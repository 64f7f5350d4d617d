package app.services.remote;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder interface with no calls of its own; STUB.asInterface wraps a binder in it.
 */
public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = "app.services.remote.ServiceInterface";

    class STUB {
        /** The local object when the binder lives in this process, else a proxy of the binder. */
        public static ServiceInterface asInterface(final IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) return (ServiceInterface) local;
            return () -> binder;
        }
    }
}
