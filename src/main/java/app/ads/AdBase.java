package app.ads;

/** Base of the app's ad entry points. */
public class AdBase {
}
