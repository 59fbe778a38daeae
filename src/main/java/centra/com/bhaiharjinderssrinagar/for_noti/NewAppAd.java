/*
 * Shows a full-screen promotion for another app, filled from the launching intent's extras.
 * imageApp is loaded into the image view with Glide, titleApp and descriptionApp become the texts,
 * and packageApp is kept for the store link. If any of that setup throws, this screen is replaced
 * by Listing. The install(View) handler calls installCode, which opens that package's store page
 * and then closes this screen.
 */
package centra.com.bhaiharjinderssrinagar.for_noti;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import centra.com.bhaiharjinderssrinagar.Listing;
import centra.com.bhaiharjinderssrinagar.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class NewAppAd extends AppCompatActivity {
    TextView title, description;
    ImageView imageView;
    Button installButton;
    String my_package_name;
    Typeface typeface;
    private static final String TAG = "NewAppAd";
    private RequestManager glide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_app_ad);
        typeface =  Typeface.createFromAsset(getAssets(), "regular.ttf");
        installButton = findViewById(R.id.installButton);
        setTitle("");
        try {
            title = findViewById(R.id.title);
            description = findViewById(R.id.description);
            imageView = findViewById(R.id.imageView);
            glide = Glide.with(getApplicationContext());
            glide.load(getIntent().getStringExtra("imageApp")).into(imageView);
            title.setText(getIntent().getStringExtra("titleApp"));
            description.setText(getIntent().getStringExtra("descriptionApp"));
            title.setTypeface(typeface);
            description.setTypeface(typeface);
            installButton.setTypeface(typeface);
            Log.e(TAG, "onCreate: pacakge is : " + getIntent().getStringExtra("packageApp"));
            // If the intent has no packageApp extra, this stays null, and string concatenation
            // then builds a link ending in "id=null".
            my_package_name = getIntent().getStringExtra("packageApp");
        }catch (Exception e){
            startActivity(new Intent(getApplicationContext(), Listing.class));
            finish();
        }
    }

    public void install(View view){
        installCode();
    }

    private void installCode() {
        try{
            String url;
            try {
                getPackageManager().getPackageInfo("com.android.vending", 0);
                url = "market://details?id=" + my_package_name;
            } catch (final Exception e) {
                url = "https://play.google.com/store/apps/details?id=" + my_package_name;
            }
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(myIntent);
            // Closing here means Back from the store does not return to this ad.
            finish();
        }catch (Exception e){
            // If no app can open the link, this screen is restarted with the same extras and the
            // current one finishes.
            startActivity(new Intent(getApplicationContext(), NewAppAd.class).putExtras(getIntent()));
            finish();
        }
    }
}
