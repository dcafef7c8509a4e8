/*
 * Shows a retry screen. Tapping img1 asks NetworkUtil.getConnectivityStatus for the connection
 * state; a non-zero result opens MainFragment and passes on the unique_id extra this activity was
 * started with, and zero shows an error toast and stays on the screen.
 */
package com.miverex.mandai_delivery.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;
import com.miverex.mandai_delivery.Activity.MainFragment;
import com.miverex.mandai_delivery.R;

public class InternetChecking extends AppCompatActivity {
    String unique_id;
    ImageView img1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_checking);

        // This is null if the launching intent had no such extra, and it is forwarded as is.
        unique_id = getIntent().getStringExtra("unique_id");
        img1 = findViewById(R.id.img1);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int connectivity = NetworkUtil.getConnectivityStatus(InternetChecking.this);
                // Only 0 counts as offline. The activity is not finished here, so Back from
                // MainFragment returns to this screen.
                if(connectivity!=0){
                    Intent intent = new Intent(InternetChecking.this, MainFragment.class);
                    intent.putExtra("unique_id", unique_id);
                    startActivity(intent);
                }else{
                FancyToast.makeText(InternetChecking.this, "No Internet Connection", Toast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                }


            }
        });
    }
}
