package webevent;

/**
 * Asks the open web pages to register their receivers (the audio-volume one), which each page does
 * once.
 */
public class ReceiverRegisterEvent {
}
