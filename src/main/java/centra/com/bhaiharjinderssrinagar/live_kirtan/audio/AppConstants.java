package centra.com.bhaiharjinderssrinagar.live_kirtan.audio;

import centra.com.bhaiharjinderssrinagar.Constants;

/**
 * The live kirtan part's name for the shared helpers in Constants.
 */
public class AppConstants extends Constants {
}
