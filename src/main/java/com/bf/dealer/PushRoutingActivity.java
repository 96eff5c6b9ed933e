/*
 * Relays the data URI of the launching intent to MainActivity, flagged with a push extra, then
 * finishes at once.
 */
package com.bf.dealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class PushRoutingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRoute();
    }

//    pushrouting://com.bf.dealer.push/push_routing?type=1&name=yinmi
    protected void handleRoute() {
        Uri data = getIntent().getData();
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("push",true);
        intent.setData(data);
        // If a MainActivity already exists, it is reused and receives this intent instead of a new
        // instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

    }
}
