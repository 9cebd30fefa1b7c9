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
		 * Codes must match on both sides: start is 1, stop is 2 and listen is 3.
		 */
		static final int TRANSACTION_listen = 3;
		static final int TRANSACTION_start = 1;
		static final int TRANSACTION_stop = 2;

		public Stub() {
			attachInterface(this, "android.hardware.IScannerService"); 
		}

		public static IScannerService asInterface(IBinder binder) {
			IScannerService localIScannerService;
			if (binder == null) {
				localIScannerService = null;
			} else {
				IInterface localIInterface = binder
						.queryLocalInterface("android.hardware.IScannerService");
				if ((localIInterface != null)
						&& ((localIInterface instanceof IScannerService))) {
					localIScannerService = (IScannerService) localIInterface;
				} else {
					localIScannerService = new Proxy(binder);
				}
			}

			return localIScannerService;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Stays true for every handled code; only the default branch can return false.
			boolean bool = true;
			switch (code) {
			default: {
				bool = super.onTransact(code, data, reply, flags);
				break;
			}
			// IBinder.INTERFACE_TRANSACTION, answered with the descriptor.
			case 1598968902:
				reply.writeString("android.hardware.IScannerService");
				break;
			case 1:
				data.enforceInterface("android.hardware.IScannerService");
				int j = start();
				reply.writeNoException();
				// Reply order is the no-exception header, then the int. Proxy reads them in the
				// same order.
				reply.writeInt(j);
				break;
			case 2:
				data.enforceInterface("android.hardware.IScannerService");
				int i = stop();
				reply.writeNoException();
				reply.writeInt(i);
				break;
			case 3:
				data.enforceInterface("android.hardware.IScannerService");
				// A null binder from the caller gives a null listener.
				int k = listen(IScannerListener.Stub.asInterface(data
						.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(k);
			}
			return bool;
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
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("android.hardware.IScannerService");
					// listener must not be null, or this throws before any transaction is sent.
					IBinder listenerBinder = listener.asBinder();
					localParcel1.writeStrongBinder(listenerBinder);
					mRemote.transact(3, localParcel1, localParcel2, 0);
					localParcel2.readException();
					int i = localParcel2.readInt();
					return i;
				} catch (RemoteException localRemoteException) {
					throw localRemoteException;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public int start() throws RemoteException {
				// 序列化对象
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("android.hardware.IScannerService");
					mRemote.transact(1, localParcel1, localParcel2, 0);// 发起远程调用，调用远程函数调用Stub类中的相应函数
					localParcel2.readException();
					int i = localParcel2.readInt();
					return i;
				} catch (RemoteException localRemoteException) {
					// Only start logs the stack trace before rethrowing.
					localRemoteException.printStackTrace();
					throw localRemoteException;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public int stop() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1
							.writeInterfaceToken("android.hardware.IScannerService");
					this.mRemote.transact(2, localParcel1, localParcel2, 0);
					localParcel2.readException();
					int i = localParcel2.readInt();
					return i;
				} catch (RemoteException localRemoteException) {
					throw localRemoteException;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}// proxy
	}
}
