/*
 * Fills the notice layout from five string extras of the launching intent. The image URL is handed
 * to Glide, which loads it asynchronously into the image view. A button tap turns the atLink extra
 * into an ACTION_VIEW intent, and the screen then closes itself.
 */
package centra.com.bhaiharjinderssrinagar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows a pushed notice (image, title, description) whose button opens its link.
 */
public class At extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at);
        // Declared final so the click listener below can read atLink from this same intent when
        // the tap happens.
        final Intent intent = getIntent();
        Glide.with(getApplicationContext()).load(intent.getStringExtra("atImageUrl")).into((ImageView) findViewById(R.id.imageView));
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("atTitle"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("atDescription"));
        Button button = findViewById(R.id.atButton);
        button.setText(intent.getStringExtra("atButtonText"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("atLink"))));
                // Finishing after starting the link leaves no notice screen on the back stack to
                // return to.
                finish();
            }
        });
    }
}
