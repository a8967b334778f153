package com.aldatia.niceplaygcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * 핵심 클래스랍니다.
 */
public class AldaTiaGCMRegister {

    /** 나이스플레이 젬 등록 함수 */
    public static void register(Context context_in) {
        // Stored statically because isConnectingToInternet and releaseRegisterGCM read this field.
        // Call register before releaseRegisterGCM.
        context = context_in;
        Log.i("GCM","register start");
        try {
        realRegister();
        }
        catch(UnsupportedOperationException e) {
            // GCMRegistrar's device and manifest checks in realRegister can throw this.
            // Registration is then skipped and nothing is retried.
            Log.e("AldaTiaGCM","Can't register gcm on this device");
            Log.e("AldaTiaGCM",e.toString());
        }
    }

    /** 나이스플레이 젬 등록 해제 함수 */
    public static void unregister(Context context_in) {
        context = context_in;

        // With no connection, unregistering does nothing and is not retried.
        if (!isConnectingToInternet()) {
            return;
        }

        final String regId_tmp = GCMRegistrar.getRegistrationId(context_in);
        // An empty id means this device holds no GCM registration, so there is nothing to remove
        // from the server.
        if (regId_tmp.equals("")) {
            return;
        }

        // Unregister the device from the server in the background.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ServerUtilities.unregister(context_in, regId_tmp);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Clearing the field keeps releaseRegisterGCM from cancelling a finished task.
                // Only the latest task stored here can be cancelled.
                mRegisterTask = null;
            }
        };
        mRegisterTask.execute(null, null
                , null);

    }


    private static void realRegister() {
        // 실재 젬서버에 등록을 시도하는 함수입니다.
        //1 . 인터넷에 연결된지 테스트 함수.
        Log.i("GCM","check internet");
        if(isConnectingToInternet())
        {
            Log.i("GCM","Internet connected");
        }
        else
        {
            Log.i("GCM","Internet not connected");
            return;
        }
        //Make sure the device has the proper dependencies
        GCMRegistrar.checkDevice(context);
        // These checks run before the receiver is registered. If they throw, no receiver is left
        // to unregister.
        GCMRegistrar.checkManifest(context);

        //가장 먼저 메시지를 받기위한 Receiver부터 등록합니다.
        context.registerReceiver(mHandleMessageReceiver, new IntentFilter(
                "com.aldatia.niceplaygcm.DISPLAY_MESSAGE"));

        //이어서 Regid를 불러옵니다. 등록이 안되었으면 등록을 시작합니다.
        final String regId = GCMRegistrar.getRegistrationId(context);

        //보기 쉬울분을 위한 로그
        Log.i("GCM","RegId ="+regId);
        Log.i("tag","version :"+CommonUtilities.version);
        Log.i("GCM","SENDER_ID = YOUR_GCM_SENDER_ID");

        // With no id yet, GCMRegistrar.register starts registration asynchronously, and the new id
        // is not available in this method. An existing id is sent to the server instead.
        if (regId.equals("")) {

            GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");

        } else {
            // 2. Device is already registered on GCM, check server.


            //등록이 되어있지만, 서버에 요청하는 부분입니다.
            //AsyncTask 는 나중에 쓰기위해 전역으로 불러두었습니다.
            mRegisterTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    // Runs off the main thread inside doInBackground.
                    ServerUtilities.register(context, regId);

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    mRegisterTask = null;
                }

            };
            // execute AsyncTask
            mRegisterTask.execute(null, null, null);
        }


    }

    /**
     * realRegister registers this on the DISPLAY_MESSAGE action and releaseRegisterGCM unregisters
     * it. The wake lock is held only for the duration of onReceive.
     */
    private static final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Waking up mobile if it is sleeping
                    WakeLocker.acquire(context.getApplicationContext());

                    WakeLocker.release();

                }
            };

    /**
     * True if any network reports CONNECTED. Uses the static context, which must be set before
     * this is called.
     */
    private static boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /** 나이스플레이 젬서버 등록 해제 */
    public static void releaseRegisterGCM() {
        // cancel(true) may interrupt a server call that is still running.
        if(mRegisterTask!=null)
            mRegisterTask.cancel(true);
        // unregisterReceiver throws if the receiver was never registered, for example when
        // register found no connection. The catch keeps release harmless.
        try{
            context.unregisterReceiver(mHandleMessageReceiver);
        }catch(Exception e){
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
    }

    //전역 변수
    //context: 어디서나 쓰기 쉬움
    //mRegisterTask: 실재 등록이 비동기로 구현되어있으므로, 관리하기 쉽도록 전역화시켜놨습니다.
    /** Context */
    static Context context;
    /** AsyncTask 나중에 보기쉽게 멤버변수로 선언. */
    static AsyncTask<Void, Void, Void> mRegisterTask;

}
