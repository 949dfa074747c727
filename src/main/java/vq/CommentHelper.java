package vq;

/**
 * The comment metadata written into the videos that the app encodes. The tree holds no text for
 * it, so it is empty, which the encoders take as no comment.
 */
public final class CommentHelper {

    /**
     * Not instantiable; read the comment through getComment.
     */
    private CommentHelper() {
    }

    public static String getComment() {
        return "";
    }
}
