/*
 * A binder interface through which a scanned barcode reaches a listener, possibly in another
 * process. On the calling side, Proxy.onScan writes the interface token and the barcode into a
 * Parcel and sends transaction 1. In the listener's process, Stub.onTransact checks the token,
 * reads the string and calls the local onScan. asInterface returns the local object for an
 * in-process binder, wraps any other binder in a Proxy, and returns null for null.
 */
package com.bralaren.suteng.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerListener extends IInterface
{
  public abstract void onScan(String barcode)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IScannerListener
  {
    /**
     * The methods below repeat this literal instead of using the constant; every copy must stay
     * identical, because enforceInterface rejects a token that differs.
     */
    private static final String DESCRIPTOR = "android.hardware.IScannerListener";
    /**
     * Both sides must agree on this number, since the Proxy sends it and onTransact dispatches on
     * it.
     */
    static final int TRANSACTION_onScan = 1;

    public Stub()
    {
      attachInterface(this, "android.hardware.IScannerListener");
    }

    public static IScannerListener asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface iin = binder.queryLocalInterface("android.hardware.IScannerListener");
      if ((iin != null) && ((iin instanceof IScannerListener)))
        return (IScannerListener)iin;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Answers the framework's descriptor query without calling onScan.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("android.hardware.IScannerListener");
        return true;
      // This case falls out of the switch to the unpacking code below it.
      case TRANSACTION_onScan:
      }
      data.enforceInterface("android.hardware.IScannerListener");
      onScan(data.readString());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements IScannerListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "android.hardware.IScannerListener";
      }

      public void onScan(String barcode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.hardware.IScannerListener");
          data.writeString(barcode);
          // Flags 0 make a blocking two-way call, and readException rethrows any exception the
          // Stub side wrote into the reply.
          this.mRemote.transact(TRANSACTION_onScan, data, reply, 0);
          reply.readException();
          return;
        }
        catch (RemoteException e)
        {
          throw e;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when the transaction
          // throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
