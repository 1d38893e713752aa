/*
 * Binder interface for controlling screen capture across processes: it checks and passes on the
 * media-projection permission result, and starts, pauses and resumes capture. The stub decodes
 * incoming transactions in onTransact and calls the implementing methods. The proxy writes the
 * same fields in the same order and sends them with the matching transaction code. asInterface
 * returns the local object or a proxy, and callers use the interface the same way either way.
 */
package app.screenshot.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScreenShotController extends IInterface {

    boolean isMediaProjectionPermissionAllowed() throws RemoteException;

    void mediaProjectionPermissionResult(int resultCode, Intent data) throws RemoteException;

    void startScreenShot()throws RemoteException;

    void pauseScreenShot() throws RemoteException;

    void resumeScreenShot() throws RemoteException;

    /**
     * Subclass this in the serving process and implement the five methods; onTransact dispatches
     * to them.
     */
    abstract class ScreenShotControllerStub extends Binder implements ScreenShotController {

        public static final String DESCRIPTOR = "com.lulu.lulubox.lantevik.IScreenShotControllInterface";
        /**
         * Codes shared by the stub and the proxy; changing one side alone sends calls to the wrong
         * method.
         */
        public static final int TRANSACTION_isMediaProjectionPermissionAllowed = 1;
        public static final int TRANSACTION_mediaProjectionPermissionResult = 2;
        public static final int TRANSACTION_startScreenShot = 3;
        public static final int TRANSACTION_pauseScreenShot = 4;
        public static final int TRANSACTION_resumeScreenShot = 5;

        public ScreenShotControllerStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ScreenShotController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this finds the stub itself, and calls skip parceling; otherwise
            // it returns null and a proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ScreenShotController) {
                return (ScreenShotController) iin;
            } else {
                return new ScreenShotControllerStub.ScreenShotControllerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Intent intent;
            switch (code) {
                case TRANSACTION_isMediaProjectionPermissionAllowed:
                    // enforceInterface checks the token the proxy wrote first and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    boolean allowed = this.isMediaProjectionPermissionAllowed();
                    // writeNoException comes before the result because the proxy's readException
                    // reads that header first.
                    reply.writeNoException();
                    // The boolean travels as an int, and the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(allowed ? 1 : 0);
                    return true;
                case TRANSACTION_mediaProjectionPermissionResult:
                    data.enforceInterface(DESCRIPTOR);

                    int resultCode = data.readInt();

                    // An int flag precedes the optional Intent: 0 means null, and anything else
                    // means an Intent follows. It must match the 1 or 0 the proxy writes.
                    if (data.readInt() != 0) {
                        intent = Intent.CREATOR.createFromParcel(data);
                    } else {
                        intent = null;
                    }

                    this.mediaProjectionPermissionResult(resultCode, intent);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startScreenShot:
                    data.enforceInterface(DESCRIPTOR);
                    this.startScreenShot();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pauseScreenShot:
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseScreenShot();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeScreenShot:
                    data.enforceInterface(DESCRIPTOR);
                    this.resumeScreenShot();
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used when the service lives in another process.
         */
        public static class ScreenShotControllerProxy implements ScreenShotController {
            public IBinder remote;

            public ScreenShotControllerProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isMediaProjectionPermissionAllowed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so transact returns only after the reply
                    // is filled.
                    this.remote.transact(TRANSACTION_isMediaProjectionPermissionAllowed, _data, _reply, 0);
                    // readException rethrows an exception the stub reported, before any result is
                    // read.
                    _reply.readException();
                    result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public void mediaProjectionPermissionResult(int resultCode, Intent data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    // Writes the 1 or 0 presence marker that onTransact reads before creating the
                    // Intent.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(TRANSACTION_mediaProjectionPermissionResult, _data, _reply, 0);
                    // The reply is still checked, so a remote exception reaches the caller even
                    // though nothing is returned.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void pauseScreenShot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Pause, resume and start each send only the token under their own code, then
                    // check the reply for an exception.
                    this.remote.transact(TRANSACTION_pauseScreenShot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeScreenShot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_resumeScreenShot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startScreenShot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_startScreenShot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
