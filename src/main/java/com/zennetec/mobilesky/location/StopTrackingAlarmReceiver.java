package com.zennetec.mobilesky.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stops the location sharing when its alarm goes off (the end of the agent's shift). */
public class StopTrackingAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, GeolocationTrackingService.class));
    }
}
