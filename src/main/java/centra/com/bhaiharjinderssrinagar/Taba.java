/*
 * Only inflates activity_taba, so all listing behaviour comes from that layout's contents, and
 * Listing inherits it unchanged.
 */
package centra.com.bhaiharjinderssrinagar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: its layout holds the VideoFragment listing.
 */
public class Taba extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taba);
    }
}
