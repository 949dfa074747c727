package flexweb;

/** The web page's helper, a field of AbsBaseFlexoWebFragment; no member of it is called. */
public class FlexWebHelper {
}
