/*
 * Waits on the service's worker thread for delayInSec seconds, then posts a Sky Control
 * notification showing message that opens AppActivity when tapped. Both statics are read while the
 * intent is handled, delayInSec before the wait and message after it, so callers set them before
 * starting the service.
 */
package org.cocos2dx.cpp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selrilio.myairport.R;

public class SkyControlService extends IntentService {
    
        public static String message = "";
        public static float delayInSec = 0;
        
        public SkyControlService() {
                super("SkyControlService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
                
            Log.d("robin", "servive startedddd....");

           // Seconds become milliseconds, so 1.5 gives 1500; zero or negative skips the wait.
           int timeout = (int) (SkyControlService.delayInSec * 1000);
                
           long endTime= System.currentTimeMillis() + timeout;

           while (System.currentTimeMillis () < endTime) {

               synchronized (this) {

                   try {

                       // An early wake-up or interruption just loops until the deadline; at least
                       // 1 ms because wait(0) would block indefinitely.
                       wait(Math.max(1, endTime - System.currentTimeMillis()));

                   }catch (Exception e){

                   }

               }

           }


            Intent notificationIntent = new Intent(this,AppActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); 

        // Instantiate a Builder object.
          NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

          builder.setAutoCancel(true);
          builder.setWhen(System.currentTimeMillis());
          builder.setContentIntent(pIntent);
          builder.setSmallIcon(R.drawable.icon); 
          builder.setContentTitle("Sky Control");
          builder.setContentText(message);
          
          int mNotificationId = 1;
                    
          NotificationManager mNotifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
          // The fixed id 1 replaces any earlier notification from this service.
          mNotifyMgr.notify(mNotificationId, builder.build());

                             
        }

}
