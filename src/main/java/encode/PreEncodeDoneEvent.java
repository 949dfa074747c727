package encode;

/**
 * Posted on the short-video event bus when the upload has put the edited video together (the
 * compound task of the upload bus), so that a publish page that only pre-encoded can go on and
 * start the upload itself.
 */
public class PreEncodeDoneEvent {
}
