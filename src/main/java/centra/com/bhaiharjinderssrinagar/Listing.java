package centra.com.bhaiharjinderssrinagar;

/**
 * The video listing of Taba, opened when a notice screen cannot show itself.
 */
public class Listing extends Taba {
}
