package com.bralaren.suteng.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerListener extends IInterface
{
  public abstract void onScan(String paramString)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IScannerListener
  {
    /**
     * The descriptor must match the peer exactly. The token written by Proxy is checked against it
     * by enforceInterface.
     */
    private static final String DESCRIPTOR = "android.hardware.IScannerListener";
    static final int TRANSACTION_onScan = 1;

    public Stub()
    {
      attachInterface(this, "android.hardware.IScannerListener");
    }

    public static IScannerListener asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("android.hardware.IScannerListener");
      // A binder from this same process returns the local object, so calls skip parceling.
      if ((localIInterface != null) && ((localIInterface instanceof IScannerListener)))
        return (IScannerListener)localIInterface;
      return new Proxy(paramIBinder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // The value of IBinder.INTERFACE_TRANSACTION, answered with the descriptor.
      case 1598968902:
        paramParcel2.writeString("android.hardware.IScannerListener");
        return true;
      // Code 1 leaves the switch and runs the onScan dispatch below it.
      case 1:
      }
      // Throws if the caller wrote a different interface token.
      paramParcel1.enforceInterface("android.hardware.IScannerListener");
      onScan(paramParcel1.readString());
      paramParcel2.writeNoException();
      return true;
    }

    private static class Proxy
      implements IScannerListener
    {
      private IBinder mRemote;

      Proxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "android.hardware.IScannerListener";
      }

      public void onScan(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("android.hardware.IScannerListener");
          localParcel1.writeString(paramString);
          // Flag 0 makes the call block until the reply arrives. readException rethrows any
          // exception raised on the remote side.
          this.mRemote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        catch (RemoteException localRemoteException)
        {
          throw localRemoteException;
        }
        finally
        {
          // Both parcels go back to the pool on success and on failure.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
