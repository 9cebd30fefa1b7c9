/*
 * A binder interface to a scanner service with three calls: listen registers an IScannerListener,
 * and start and stop control scanning, each returning an int chosen by the service. The Proxy
 * marshals each call as the interface token, plus the listener binder for listen, sends it under
 * codes 1 to 3, then reads the exception status followed by the int. Stub.onTransact unpacks the
 * same layout and calls the local implementation. asInterface returns a local implementation for
 * an in-process binder, a Proxy otherwise, and null for null.
 */
package com.bralaren.suteng.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerService extends IInterface {
	public abstract int listen(IScannerListener scannerListener)
			throws RemoteException;

	public abstract int start() throws RemoteException;

	public abstract int stop() throws RemoteException;

	public abstract static class Stub extends Binder implements IScannerService {
		private static final String DESCRIPTOR = "android.hardware.IScannerService";
		/**
		 * These codes must match the service's numbering: start is 1, stop is 2, and listen is 3.
		 */
		static final int TRANSACTION_listen = 3;
		static final int TRANSACTION_start = 1;
		static final int TRANSACTION_stop = 2;

		public Stub() {
			attachInterface(this, "android.hardware.IScannerService"); 
		}

		public static IScannerService asInterface(IBinder binder) {
			IScannerService service;
			if (binder == null) {
				service = null;
			} else {
				IInterface iin = binder
						.queryLocalInterface("android.hardware.IScannerService");
				if ((iin != null)
						&& ((iin instanceof IScannerService))) {
					service = (IScannerService) iin;
				} else {
					service = new Proxy(binder);
				}
			}

			return service;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Stays true for every known code; only the default branch can return the result of
			// super.onTransact.
			boolean handled = true;
			switch (code) {
			default: {
				handled = super.onTransact(code, data, reply, flags);
				break;
			}
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("android.hardware.IScannerService");
				break;
			case TRANSACTION_start:
				data.enforceInterface("android.hardware.IScannerService");
				int j = start();
				reply.writeNoException();
				reply.writeInt(j);
				break;
			case TRANSACTION_stop:
				data.enforceInterface("android.hardware.IScannerService");
				int i = stop();
				reply.writeNoException();
				reply.writeInt(i);
				break;
			// The last case has no break and simply reaches the end of the switch.
			case TRANSACTION_listen:
				data.enforceInterface("android.hardware.IScannerService");
				// Turns the received binder back into a listener interface, so the implementation
				// can call onScan across processes.
				int k = listen(IScannerListener.Stub.asInterface(data
						.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(k);
			}
			return handled;
		}

		private static class Proxy implements IScannerService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "android.hardware.IScannerService";
			}

			public int listen(IScannerListener listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("android.hardware.IScannerService");
					// Sends the listener's own binder, so the service can call onScan back into
					// this process.
					IBinder listenerBinder = listener.asBinder();
					data.writeStrongBinder(listenerBinder);
					mRemote.transact(TRANSACTION_listen, data, reply, 0);
					// Reads in the order the Stub writes: exception status first, then the int
					// result.
					reply.readException();
					return reply.readInt();
				} catch (RemoteException e) {
					throw e;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int start() throws RemoteException {
				// 序列化对象
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("android.hardware.IScannerService");
					mRemote.transact(TRANSACTION_start, data, reply, 0);// 发起远程调用，调用远程函数调用Stub类中的相应函数
					reply.readException();
					return reply.readInt();
				} catch (RemoteException e) {
					// Only start prints the stack trace before rethrowing; listen and stop rethrow
					// silently.
					e.printStackTrace();
					throw e;
				} finally {
					// Recycling in finally returns both parcels to the pool whether the call
					// succeeds or throws.
					reply.recycle();
					data.recycle();
				}
			}

			public int stop() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data
							.writeInterfaceToken("android.hardware.IScannerService");
					this.mRemote.transact(TRANSACTION_stop, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} catch (RemoteException e) {
					throw e;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}// proxy
	}
}
