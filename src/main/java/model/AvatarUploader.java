package model;

/**
 * Event posted on the bus when a third-party registration skips binding and logs in, so that the
 * new account's avatar gets uploaded by whoever listens.
 */
public class AvatarUploader {
}
